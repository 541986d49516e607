/*
 * Lets the user edit three times for an activity (the sign-up close time, the start time and the
 * end time) and hands them back to the caller. Each time is held twice: as display text in the
 * yyyy年MM月dd日 HH:mm pattern and as epoch milliseconds, which the validation uses. init loads both
 * from the intent, and getDateTime replaces one pair from a picker dialog. The toolbar's right
 * button checks the three values and returns the strings with RESULT_OK.
 */
package com.misarix.dx.club.activitys.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.club.views.MyDatePickDialog;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ZhUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivityTimeSetAct extends BaseAct {

    @InjectView(R.id.clostTimeEt)
    EditText clostTimeEt;

    @InjectView(R.id.startTimeEt)
    EditText startTimeEt;

    @InjectView(R.id.endTimeEt)
    EditText endTimeEt;
    @InjectView(R.id.toolBar)
    MyToolBar toolBar;

    /**
     * Display strings returned to the caller; they stay in step with the millisecond fields below.
     */
    private String clostTime="";
    private String startTime="";
    private String endTime="";

    /**
     * These stay 0 when an incoming string fails to parse. A zero close time makes the close check
     * fail, since 0 minus now is negative, until the user picks a new time.
     */
    private long closeTimeMillis=0;
    private long startTimeMillis=0;
    private long endTimeMillis=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_activity_time_set);
        ButterKnife.inject(this);

        init();
    }

    private void init(){
        // Each extra is expected in the same pattern the parser and picker use.
        Intent intent=getIntent();
        if (intent!=null){
            clostTime=intent.getStringExtra("closeTime");
            startTime=intent.getStringExtra("startTime");
            endTime=intent.getStringExtra("endTime");

            try {
                // A parse failure only logs and leaves the matching millis at 0, while the raw
                // text is still shown in the field.
                Date clostDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(clostTime);
                closeTimeMillis=clostDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                Date startDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(startTime);
                startTimeMillis=startDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                Date endDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(endTime);
                endTimeMillis=endDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            clostTimeEt.setText(clostTime);
            startTimeEt.setText(startTime);
            endTimeEt.setText(endTime);
        }
        // The left button sets no result before handing the screen to removeAct.
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ActivityTimeSetAct.this);
            }
        });

        toolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure. The close time must be at
                // least 600 seconds ahead; 15 minutes ahead gives 900 and passes.
                long curenTime=System.currentTimeMillis();
                long untilCloseMillis = closeTimeMillis - curenTime;
                int untilCloseSeconds =(int) (untilCloseMillis / 1000);
                if (untilCloseSeconds<60*10) {
                    ZhUtils.ToastUtils.MyToast(ActivityTimeSetAct.this, "报名截止时间需要大于当前时间10分钟");
                } else {
                    long closeToStartMillis = startTimeMillis - closeTimeMillis;
                    // Integer division by 1000 drops the remainder, so a start less than one
                    // second after the close gives 0 and is rejected like an earlier start.
                    int closeToStartSeconds = (int) (closeToStartMillis / 1000);
                    if (closeToStartSeconds <= 0) {
                        ZhUtils.ToastUtils.MyToast(ActivityTimeSetAct.this, "活动开始时间需要大于等于报名截止时间");
                    } else {
                        long durationMillis = endTimeMillis - startTimeMillis;
                        int durationSeconds = (int) (durationMillis / 1000);
                        // The end must be at least 3600 seconds after the start; 59 minutes gives
                        // 3540 and is rejected.
                        if (durationSeconds < 60 * 60) {
                            ZhUtils.ToastUtils.MyToast(ActivityTimeSetAct.this, "活动结束时间需要大于开始时间一小时");
                        } else {
                            // Only the strings go back; the caller gets no millisecond values.
                            ActivityTimeSetAct.this.setResult(RESULT_OK, new Intent().putExtra("closeTime",clostTime).putExtra("startTime",startTime).putExtra("endTime",endTime));
                            MyApplication.getInstance().removeAct(ActivityTimeSetAct.this);
                        }
                    }
                }
            }
        });

    }


    /**
     * type picks which time to edit: 1 for close, 2 for start, 3 for end. The picker opens on that
     * field's current value, or on the current time from Calendar.getInstance when the field is
     * empty or unparsable.
     */
    private void getDateTime(final int type) {
        Calendar c = Calendar.getInstance();
        if (type == 1) {
            if (clostTimeEt.getText().toString().trim().length() > 0) {
                 try {
                    Date date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(clostTimeEt.getText().toString().trim());
                     c.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        } else if (type == 2) {
            if (startTimeEt.getText().toString().trim().length() > 0) {
                try {
                    Date date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(startTimeEt.getText().toString().trim());
                    c.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (type == 3) {
            if (endTimeEt.getText().toString().trim().length() > 0) {
                try {
                    Date date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(endTimeEt.getText().toString().trim());
                    c.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        MyDatePickDialog datePickerView = new MyDatePickDialog(this, 0, new MyDatePickDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int moyYear, int dayOfMonth, TimePicker timePicker, int h, int m) {
              try {
                  Date date=null;
                  try {
                      // moyYear is zero-based as in DatePicker, hence the +1. The millis come from
                      // parsing this unpadded text, while the padded text built below is what gets
                      // shown and returned.
                      date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(year+"年"+(moyYear+1)+"月"+dayOfMonth+"日 "+h+":"+m);
                  }catch (ParseException e){
                      e.printStackTrace();
                  }

                  // Pads each part to two digits; for example, month index 2, day 5 and 9:07 give
                  // 03月05日 09:07 after the year.
                  String dateNums=year+"";
                  if (moyYear+1<10) {
                      dateNums+="年0"+(moyYear + 1);
                  }else {
                      dateNums+="年"+(moyYear + 1);
                  }
                  if (dayOfMonth<10) {
                      dateNums+="月0"+dayOfMonth;
                  }else {
                      dateNums+="月"+dayOfMonth;
                  }

                  if (h<10) {
                      dateNums+="日 0"+h;
                  }else {
                      dateNums+="日 "+h;
                  }
                  if (m<10) {
                      dateNums+=":0"+m;
                  }else {
                      dateNums+=":"+m;
                  }

                        // Updates the text field, display string and millis together for the
                        // chosen field so validation sees the new value.
                        if (type == 1) {
                            clostTime=dateNums;
                            closeTimeMillis=date.getTime();
                            clostTimeEt.setText(dateNums);
                        } else if (type == 2) {
                            startTime=dateNums;
                            startTimeMillis=date.getTime();
                            startTimeEt.setText(dateNums);
                        } else if (type == 3) {
                            endTime=dateNums;
                            endTimeMillis=date.getTime();
                            endTimeEt.setText(dateNums);
                        }
                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    }
                }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));

        datePickerView.myShow();
    }

    @Override
    @OnClick({R.id.clostTimeEt,R.id.startTimeEt,R.id.endTimeEt,R.id.closeTimell,R.id.startTimell,R.id.endTimell})
    public void onClick(View view) {
        switch (view.getId()){
            // Tapping either a row or its text field opens the same picker.
            case R.id.closeTimell:
            case R.id.clostTimeEt:
                getDateTime(1);
                break;
            case R.id.startTimell:
            case R.id.startTimeEt:
                getDateTime(2);
                break;
            case R.id.endTimell:
            case R.id.endTimeEt:
                getDateTime(3);
                break;
        }
    }
}
