/*
 * Binds the message-center entry rows by Msg type: 0 for notices, 1 for replies and 2 for likes.
 * Each type sets its own icon, title and hint, and uses unReadNum to decide whether the hint text
 * and the iv_hint unread marker show. The like row colours the name part differently from the rest
 * of the sentence through HTML font tags. A tap on a row uses the same type to open the notice
 * list, reply list or like list screen.
 */
package com.misarix.dx.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.message.activity.InformListAct;
import com.misarix.dx.message.activity.ParseListAct;
import com.misarix.dx.message.activity.ReplyListActivity;
import com.misarix.dx.message.bean.Msg;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class MsgAdapter extends LBaseAdapter<Msg> {

    public MsgAdapter(Context context) {
        super(context, R.layout.item_msg3, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Msg item) {
        switch (item.getType()) {
            case 0://消息
                helper.setImageResource(R.id.iv_icon, R.mipmap.inform_msg);   //设置图标
                //设值设标题，内容
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_hint, item.getHint());
                // The notice row never shows the content line. A count below 1 clears the hint and
                // hides the iv_hint marker.
                helper.setVisible(R.id.tv_content, false);
                if (item.getUnReadNum() < 1) {
                    helper.setText(R.id.tv_hint, "")
                            .setVisible(R.id.iv_hint, false);
                } else {
                    helper.setVisible(R.id.iv_hint, true);
                }
                break;
            case 1://回复
                helper.setImageResource(R.id.iv_icon, R.mipmap.reply_msg);   //设置图标
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_hint, item.getHint())
                        .setText(R.id.tv_content, item.getContent());
                // For replies, the content preview shows only while unReadNum is at least 1;
                // otherwise content, hint and marker are all cleared or hidden.
                if (item.getUnReadNum() < 1) {
                    helper.setVisible(R.id.tv_content, false)
                            .setText(R.id.tv_hint, "")
                            .setVisible(R.id.iv_hint, false);
                } else {
                    helper.setVisible(R.id.tv_content, true)
                            .setText(R.id.tv_content, item.getContent())
                            .setVisible(R.id.iv_hint, true);
                }
                break;
            case 2://赞
                helper.setImageResource(R.id.iv_icon, R.mipmap.parse_msg);   //设置图标
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, "");
                // The hint is treated as the name part, so the sentence reads as the hint followed
                // by 赞了您 (liked you).
                String s = item.getHint() + "赞了您";

                TextView textView = (TextView) helper.getView(R.id.tv_hint);
                textView.setText(s);
                new SpannableStringBuilder(textView.getText().toString());
                int dengIndex = s.indexOf("等");
                int zanIndex = s.indexOf("赞");

                // The split point is the first 等 if it sits at index 2 or later, otherwise the
                // first 赞. For example, hint Tom等3人 gives s Tom等3人赞了您 and dengIndex 3, so Tom is
                // orange and 等3人赞了您 grey. Hint Tom gives zanIndex 3, so Tom is orange and 赞了您
                // grey. Both parts are HTML-encoded before being wrapped in font tags.
                if (dengIndex > 1) {
                    String name = s.substring(0, dengIndex);
                    String number = s.substring(dengIndex, s.length());
                    String html1 = "<font color='#f95e00'>" + TextUtils.htmlEncode(name) + "</font>";
                    String html2 = "<font color='#c4c3c2'>" + TextUtils.htmlEncode(number) + "</font>";
                    textView.setText(Html.fromHtml(html1 + html2));
                } else if (zanIndex > 1) {
                    String name = s.substring(0, zanIndex);
                    String number = s.substring(zanIndex, s.length());
                    String html1 = "<font color='#f95e00'>" + TextUtils.htmlEncode(name) + "</font>";
                    String html2 = "<font color='#c4c3c2'>" + TextUtils.htmlEncode(number) + "</font>";
                    textView.setText(Html.fromHtml(html1 + html2));
                }
                // With nothing unread, the whole like sentence is cleared, overriding the coloured
                // text built above.
                if (item.getUnReadNum() < 1) {
                    textView.setText("");
                    helper.setVisible(R.id.iv_hint, false);
                } else {
                    helper.setVisible(R.id.iv_hint, true);
                }
                helper.setVisible(R.id.tv_content, false);
                break;
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is read from the bound item at tap time; types outside 0 to 2 make the
                // tap do nothing.
                switch (item.getType()) {
                    case 0://消息
                        Intent intent = new Intent(mContext, InformListAct.class);
                        mContext.startActivity(intent);
                        break;
                    case 1://回复
                        Intent intent1 = new Intent(mContext, ReplyListActivity.class);
                        mContext.startActivity(intent1);
                        break;
                    case 2://赞
                        Intent intent2 = new Intent(mContext, ParseListAct.class);
                        mContext.startActivity(intent2);
                        break;
                }
            }
        });
    }
}
