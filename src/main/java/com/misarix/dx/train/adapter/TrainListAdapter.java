/*
 * Binds each training course row: cover image, course name with the keyword highlighted, sport
 * types, date range, price, train name, a senior badge, a status icon with its label, and a nested
 * horizontal list of small tags. The tags come from TrainTagAdapter and hold an optional live
 * marker plus the distance. Tapping any tag opens TrainDetailActivity with that row's course id.
 */
package com.misarix.dx.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.HorizontalItemDe;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.train.activity.TrainDetailActivity;
import com.misarix.dx.train.entity.TrainListVo;
import com.misarix.dx.utils.helper.ColorUtils;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;

public class TrainListAdapter extends LBaseAdapter<TrainListVo> {

    /**
     * A single spacing decoration, created on the first bind and reused by every row's tag list.
     */
    HorizontalItemDe picDe;
    /**
     * Passed to HorizontalItemDe together with 0 when the decoration is built.
     */
    int picSpace = 6;
    public TrainListAdapter(Context context) {
        super(context, R.layout.item_train_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TrainListVo item) {
        if (picDe == null)
            picDe = new HorizontalItemDe(mContext, 0, picSpace);
        ImageLoadHelper.loadPic(mContext,item.getCourseImage(), (ImageView) helper.getView(R.id.iv_img));
        // The senior badge shows only when senior equals 1; a null value counts as not senior.
        helper.setText(R.id.tv_name, ZhUtils.KeywordUtil.highlightKeyWord(ColorUtils._f95e00, item.getCourseName(),keyword))
                .setText(R.id.tv_sport_type, getSportType(item.getSportTypes()))
                .setText(R.id.tv_time, ZhUtils.timeFormat("yyyy/MM/dd", item.getCourseBeginTime()) + "-" + ZhUtils.timeFormat("yyyy/MM/dd", item.getCourseEndTime()))
                .setText(R.id.tv_price, ZhUtils.keep2Double(item.getPresentPrice().doubleValue()))
                .setText(R.id.tv_address, item.getTrainName())
                .setVisible(R.id.iv_senior, item.getSenior()==null?false:item.getSenior().intValue()==1);

        final RecyclerView rvTag = helper.getView(R.id.rv_tag);
        rvTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Removing before adding stops a recycled RecyclerView from stacking the same decoration
        // again each time the row rebinds.
        rvTag.removeItemDecoration(picDe);
        rvTag.addItemDecoration(picDe);
        // A new tag adapter per bind means the click listener below always captures the current
        // row's item.
        final TrainTagAdapter picAdapter = new TrainTagAdapter(mContext);
        rvTag.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, TrainDetailActivity.class);
                intent.putExtra("courseId", item.getTrainCourseID());
                mContext.startActivity(intent);
            }
        });

        ArrayList<String> tags = new ArrayList<>();
        // A live course gets the live tag first, giving [live, distance]; otherwise the list is
        // just [distance].
        if (item.getHasLive()!=null&&item.getHasLive().intValue()==1)
            tags.add("直播");
        // Distance is given in metres, shown in km
        tags.add((item.getDistance()==null?"0":ZhUtils.keepDouble(1,item.getDistance().doubleValue()/1000.0))+"km");
        // For a distance of 2345 the value passed to keepDouble is 2.345 before "km" is appended;
        // a null distance gives "0km".
        picAdapter.setNewData(tags);

        // Statuses 0 to 3 each set their own icon, label and colour; any other value leaves those
        // views as they were last bound.
        switch (item.getCourseStatus()) {
            case 0:
                helper.setImageResource(R.id.iv_icon_status, R.mipmap.service_ic_registration)
                        .setText(R.id.tv_status, "报名中")
                        .setTextColor(R.id.tv_status, ColorUtils._fea802);
                break;
            case 1:
                helper.setImageResource(R.id.iv_icon_status, R.mipmap.service_ic_unstart)
                        .setText(R.id.tv_status, "待开始")
                        .setTextColor(R.id.tv_status, ColorUtils._939393);

                break;
            case 2:
                helper.setImageResource(R.id.iv_icon_status, R.mipmap.service_ic_ongoing)
                        .setText(R.id.tv_status, "进行中")
                        .setTextColor(R.id.tv_status, ColorUtils._ea6568);
                break;
            case 3:
                helper.setImageResource(R.id.iv_icon_status, R.mipmap.service_ic_finished)
                        .setText(R.id.tv_status, "已结束")
                        .setTextColor(R.id.tv_status, ColorUtils._939393);
                break;
        }
    }

    /**
     * 获取运动类型
     */
    private String getSportType(ArrayList<Integer> sportTypes) {
        // Joins the names found for the ids as "# " followed by names separated by "/": names a
        // and b give "# a/b", and an empty name list gives an empty string.
        ArrayList<String> nameById = HelpUtils.getSportTypeNameById(sportTypes);
        StringBuffer sb = new StringBuffer();
        if (nameById.size() > 0) {
            sb.append("# ");
            for (String name : nameById) {
                sb.append(name + "/");
            }
            // Drops the trailing "/" left by the loop; this runs only when at least one name
            // exists, so there is always a character to remove.
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }
}
