/*
 * Holds the order data for a payment. The String constructor reads fourteen fields from a JSON
 * object, while the Parcelable part carries only seven of them. price is stored as text, not as a
 * number.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Match4PayInfo implements Parcelable{
	public int trade_id ;
	public String subject="";
	public String body="";
	public String price = "";
	public String trade_no = "";
	public String it_b_pay = "";
	public String notify_url ="";
	public String contactname = "";
	public String tel = "";
	public String weixin_notify_url ="";
	public String troopname = "";
	public String groupname = "";
	public String trooplogourl = "";
	public String out_trade_no = "";
	public Match4PayInfo() {

	}

	/**
	 * trade_id is the only numeric field and reads 0 when absent; every other field goes through
	 * StrUtil.optJSONString.
	 */
	public Match4PayInfo(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		trade_id = obj.optInt("trade_id");
		body = StrUtil.optJSONString(obj, "body");
		trade_no = StrUtil.optJSONString(obj, "trade_no");
		price = StrUtil.optJSONString(obj, "price");
		it_b_pay = StrUtil.optJSONString(obj, "it_b_pay");
		contactname = StrUtil.optJSONString(obj, "contactname");
		subject = StrUtil.optJSONString(obj, "subject");
		tel = StrUtil.optJSONString(obj, "tel");
		notify_url = StrUtil.optJSONString(obj, "notify_url");
		weixin_notify_url = StrUtil.optJSONString(obj, "weixin_notify_url");
		troopname = StrUtil.optJSONString(obj, "troopname");
		groupname = StrUtil.optJSONString(obj, "groupname");
		trooplogourl = StrUtil.optJSONString(obj, "trooplogourl");
		out_trade_no = StrUtil.optJSONString(obj, "out_trade_no");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(subject);	
		dest.writeString(body);
		dest.writeString(price);
		dest.writeString(notify_url);	
		dest.writeString(weixin_notify_url);
		dest.writeString(it_b_pay);
		dest.writeString(out_trade_no);
	}
	public static final Parcelable.Creator<Match4PayInfo> CREATOR = new Parcelable.Creator<Match4PayInfo>(){  
	    @Override  
	    public Match4PayInfo createFromParcel(Parcel source) {  
	        // Reads back the same seven strings in write order. trade_id, trade_no, contactname,
	        // tel and the troop and group fields keep their initial values on the rebuilt object.
	        Match4PayInfo data = new Match4PayInfo();  
	    	data.subject= source.readString();
	    	data.body = source.readString();
	    	data.price = source.readString();
	    	data.notify_url = source.readString();
	    	data.weixin_notify_url = source.readString();
	    	data.it_b_pay = source.readString();
	    	data.out_trade_no = source.readString();
	        return data;  
	    }  
	  
	    @Override  
	    public Match4PayInfo[] newArray(int size) {  
	        return null;  
	    }  
	};  
}
