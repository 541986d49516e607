/*
 * Maps each request code to the server path fragment for that request, with no leading slash,
 * using one switch over REQCODE. Each case only picks a string; nothing is built, cached or shared
 * between calls.
 */
package com.misarix.dx.langyalist.data;

import com.misarix.dx.data.REQCODE;

public class ReqUtil {

    /**
     * Returns the path for code, or the empty string for any REQCODE value that no case names,
     * because url starts empty and there is no default branch to change it. A null code throws
     * NullPointerException at the switch, as switching on a null enum does.
     */
    public static final String getCode(REQCODE code){
        String url = "";
        switch (code){
            case LANGYA_HASCITY:
                url = "langyaCity/isOpen";
                break;
            case LANGYA_VENUELIST:
                url = "langyaEntrance/venueList";
                break;
            case LANGYA_FETCHRANK:
                url = "langyaRank/fetchRank";
                break;
            case LANGYA_HASTEAM:
                url = "langyaTeam/hasATeam";
                break;
            case LANGYA_FROMATEAM:
                url = "langyaTeam/formATeam";
                break;
            case LANGYA_CHALLENGE:
                url = "langyaChallenge/challenge";
                break;
            // Fall-through: the refresh variant gets the same path as the plain request, e.g.
            // LANGYA_CHALLENGEFROMME_REFRESH also yields "langyaChallenge/challengeFromMe", so
            // both codes send the same server request.
            case LANGYA_CHALLENGEFROMME:
            case LANGYA_CHALLENGEFROMME_REFRESH:
                url = "langyaChallenge/challengeFromMe";
                break;
            case LANGYA_CHALLENGETOME:
            case LANGYA_CHALLENGETOME_REFRESH:
                url = "langyaChallenge/challengeToMe";
                break;
            case LANGYA_ISACCEPT:
                url = "langyaChallenge/isAccpet";
                break;
            case LANGYA_GETVALCODE:
                url = "sms/getSmsVerifyCode";
                break;
            case LANGYA_PARTNERINFO:
                url = "langyaTeam/parterInfo";
                break;
            case LANGYA_CANCELCHALLENGE:
                url = "langyaChallenge/cancleChallenge";
                break;
            case LANGYA_RULE:
                url = "langyaList/rule";
                break;
            case LANGYA_HISTORYLIST:
            case LANGYA_HISTORYLIST_REFRESH:
                url = "langyaList/historyList";
                break;
            case LANGYA_CHANNEL:
                url = "langyaChannel/list";
                break;
            case LANGYA_DETAIL:
                url = "langyaRank/detail";
                break;
            case LANGYA_HISTORYINFO:
                url = "langyaRank/queryByListID";
                break;
            case LANGYA_CLOSECHANNEL:
                url = "langyaChannel/closeChannel";
                break;
            case LANGYA_CITYLIST:
                url = "langyaCity/list";
                break;
            case LANGYA_GOSHARE:
                url = "share/shareRanking";
                break;
        }
        return url;
    }

}
