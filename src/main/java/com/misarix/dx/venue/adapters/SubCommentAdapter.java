/*
 * Renders each second-level venue comment as one coloured line of HTML in a TextView. When the
 * comment has no addressee ID it reads "name:content"; otherwise it reads "name 回复 addressee :
 * content". Every value shown is escaped before it is wrapped in font tags and parsed with
 * Html.fromHtml.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.venue.models.VenueCommentVo;

import java.util.ArrayList;

/**
 *   场馆二级评论item
 */
public class SubCommentAdapter extends LBaseAdapter<VenueCommentVo.SubCommentListBean> {

    /**
     * Starts with a null data list.
     */
    public SubCommentAdapter(Context context) {
        super(context, R.layout.liu_subconment_item, null);
    }

    /**
     * Starts with the given list of sub-comments.
     */
    public SubCommentAdapter(Context context, ArrayList<VenueCommentVo.SubCommentListBean> dataList) {
        super(context, R.layout.liu_subconment_item, dataList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VenueCommentVo.SubCommentListBean subCommentListBean) {
           TextView text = baseViewHolder.getView(R.id.itemText);
           // The format is chosen by whether the addressee ID is null, not by the addressee name.
           if (subCommentListBean.getSubAssesseeID()==null){
               String content = "<font color='#f95e00'>" + escape(subCommentListBean.getSubAssessorName()) + "</font>"
                       +"<font color='#1d1d26'>:"+escape(subCommentListBean.getCommentContent())+"</font>" ;
               text.setText(Html.fromHtml(content));
           }else{
               String content = "<font color='#f95e00'>" + escape(subCommentListBean.getSubAssessorName()) + "</font>"
                       +"<font color='#1d1d26'> 回复 "+ "</font>"
                       + " <font color='#f95e00'>" +escape(subCommentListBean.getSubAssesseeName()) + "</font>" +
                       "<font color='#1d1d26'> : " +escape(subCommentListBean.getCommentContent())+"</font> ";
               text.setText(Html.fromHtml(content));
           }
    }

    // user text is escaped so it cannot inject markup into the HTML
    private static String escape(Object value) {
        // String.valueOf turns a null value into the text "null", which then appears as it is.
        // htmlEncode replaces characters such as < and & with entities.
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
