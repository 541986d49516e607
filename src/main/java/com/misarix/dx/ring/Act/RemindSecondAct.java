/*
 * Screen for defining a custom reminder on a device reached through UartService. The user picks a
 * reminder type from five radio buttons or types it, ticks weekdays that are folded into a
 * bitmask, and sets hour and minute on two wheels. Each input writes into shared fields (mThing,
 * week, Hour, Min), and the confirm button checks all of them before passing them with the slot
 * number freeNum to SendMes. The UART broadcast receiver creates that SendMes and watches replies.
 * A reply whose second byte reads 89 with a nonzero fifth byte closes the screen and returns the
 * launching intent as the result.
 */
package com.misarix.dx.ring.Act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.misarix.dx.R;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.SendMes;
import com.misarix.dx.ring.Service.UartService;
import com.misarix.dx.view.wheelview.OnWheelScrollListener;
import com.misarix.dx.view.wheelview.WheelView;
import com.misarix.dx.view.wheelview.adapter.NumericWheelAdapter;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

public class RemindSecondAct extends BaseAct
{
    private RadioButton rbRemindSport;
    private RadioButton rbRemindMeeting;
    private RadioButton rbRemindDrinking;
    private RadioButton rbRemindMdecine;
    private RadioButton rbRemindSleeping;
    private RadioGroup rgRemindThing;
    private CheckBox cbRemindMonday;
    private CheckBox cbRemindTuesday;
    private CheckBox cbRemindWednesday;
    private CheckBox cbRemindThursday;
    private CheckBox cbRemindFriday;
    private CheckBox cbRemindSaturday;
    private CheckBox cbRemindSunday;
    private TextView tvRemindTime;
    private TextView tvWeek;
    private EditText etRemindThing;
    private LayoutInflater inflater = null;
    /**
     * Text of the chosen reminder. It is empty until a radio button is picked or text is typed,
     * and confirm refuses an empty value.
     */
    public String mThing = "";
    LinearLayout llTimePicker;
    private WheelView hour;

    private WheelView min;
    private WheelView amPmWheel;
    View view = null;
    private String Apm = "上午";
    /**
     * Hour and Min stay -1 until a wheel scroll finishes, and week stays -1 until a weekday box is
     * clicked; confirm treats these values as missing. nThing is recomputed from mThing at confirm
     * time.
     */
    private int Hour = -1, Min = -1, week = -1, nThing;
    /**
     * Storage slot passed in by the caller as the FreeNum extra. It is -1 when the extra is
     * absent, which confirm reports as no storage space.
     */
    private int freeNum;
    /**
     * Assigned only inside the broadcast receiver, so that branch must have run before confirm can
     * send anything.
     */
    private SendMes sendMes;
    /**
     * The launching intent, handed back unchanged as the result in onBackPressed.
     */
    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remindsecond);
        // Binding the service and registering the receiver come first so that replies can reach
        // this screen; onDestroy undoes both.
        service_init(this);
        initView();
        init();


    }

    @Override
    protected void initView()
    {
        super.initView();
        topBar.setTitle("自定义提醒");
        topBar.setTitleColor(R.color.text_black73);
        topBar.setRight("确定", 0, this);
        // The inflater has to be set here, before getDataPick runs below, because that method
        // inflates its layout with it.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        llTimePicker = (LinearLayout) findViewById(R.id.remind_ll_timepicker);
        rbRemindSport = (RadioButton) findViewById(R.id.remind_cb_sport);
        rbRemindMeeting = (RadioButton) findViewById(R.id.remind_cb_meeting);
        rbRemindDrinking = (RadioButton) findViewById(R.id.remind_cb_drinking);
        rbRemindMdecine = (RadioButton) findViewById(R.id.remind_cb_medcine);
        rbRemindSleeping = (RadioButton) findViewById(R.id.remind_cb_sleep);
        rgRemindThing = (RadioGroup) findViewById(R.id.remind_rl_thing);
        cbRemindMonday = (CheckBox) findViewById(R.id.remind_cb_monday);
        cbRemindTuesday = (CheckBox) findViewById(R.id.remind_cb_tuesday);
        cbRemindWednesday = (CheckBox) findViewById(R.id.remind_cb_wednesday);
        cbRemindThursday = (CheckBox) findViewById(R.id.remind_cb_thursday);
        cbRemindFriday = (CheckBox) findViewById(R.id.remind_cb_friday);
        cbRemindSaturday = (CheckBox) findViewById(R.id.remind_cb_saturday);
        cbRemindSunday = (CheckBox) findViewById(R.id.remind_cb_sunday);
        tvRemindTime = (TextView) findViewById(R.id.remind_tv_remindtime);
        tvWeek= (TextView) findViewById(R.id.remind_tv_week);
        etRemindThing=(EditText)findViewById(R.id.remind_et_thing);
        i = getIntent();
        freeNum=i.getIntExtra("FreeNum",-1);
        llTimePicker.addView(getDataPick());
        rgRemindThing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                // The checked id is matched against each button in turn. An id that matches none
                // leaves mThing as it was, but it is still copied into the text box.
                if(i==rbRemindSport.getId())
                {
                    mThing=(String)rbRemindSport.getText();
                    nThing=1;
                }
                else if(i==rbRemindMeeting.getId())
                {
                    mThing=(String)rbRemindMeeting.getText();
                    nThing=2;
                }
                else if(i==rbRemindDrinking.getId())
                {
                    mThing=(String)rbRemindDrinking.getText();
                    nThing=3;
                }
                else if(i==rbRemindMdecine.getId())
                {
                    mThing=(String)rbRemindMdecine.getText();
                    nThing=4;
                }
                else if(i==rbRemindSleeping.getId())
                {
                    mThing=(String)rbRemindSleeping.getText();
                    nThing=5;
                }
                // Writing the box fires afterTextChanged, which reads the same text back into
                // mThing, so the radio choice and the text field end up agreeing.
                etRemindThing.setText(mThing);
            }
        });
        etRemindThing.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Typed text overrides the radio choice. Its code is looked up again on confirm.
                mThing=String.valueOf(etRemindThing.getText());
                Log.i("AllActivity","mThing="+mThing);

            }
        });
    }

    private void init()
    {
    }

    @Override
    protected void service_init(Context mContext)
    {
        super.service_init(mContext);
        Intent bindIntent = new Intent(mContext, UartService.class);
        bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        LocalBroadcastManager.getInstance(this).registerReceiver(UARTStatusChangeReceiver, makeGattUpdateIntentFilter());
    }

    /**
     * Builds the picker view from the wheel layout. Both wheels share scrollListener, which is the
     * only place Hour and Min get set.
     */
    private View getDataPick()
    {
        view = inflater.inflate(R.layout.wheel_date_picker_ring, null);

        hour = (WheelView) view.findViewById(R.id.wheel_hour);
        // The hour wheel lists 1 to 24, so its index is one less than the hour shown;
        // scrollListener adds the one back.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 1, 24, "%02d");
        hourAdapter.setLabel("");
        hour.setViewAdapter(hourAdapter);
        hour.setCyclic(false);
        hour.addScrollingListener(scrollListener);

        min = (WheelView) view.findViewById(R.id.wheel_min);
        // The range runs 0 to 59, so index equals the minute.
        NumericWheelAdapter minAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");
        minAdapter.setLabel("");
        min.setViewAdapter(minAdapter);
        min.setCyclic(false);
        min.addScrollingListener(scrollListener);

        hour.setVisibleItems(7);
        min.setVisibleItems(7);
        return view;
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener()
    {
        public void onScrollingStarted(WheelView wheel)
        {
        }

        public void onScrollingFinished(WheelView wheel)
        {


            StringBuffer sb = new StringBuffer();
            // Both wheels are read whichever one stopped, so finishing a scroll on either sets
            // both fields. For example, hour index 6 and minute index 5 give 7 and 5, shown as
            // 07:05.
            int mHour = hour.getCurrentItem() + 1;
            int mMin = min.getCurrentItem();

            if (mHour < 10)
            {
                sb.append("0" + (mHour) + ":");
            } else
            {
                sb.append(mHour + ":");
            }
            if (mMin < 10)
            {
                sb.append("0" + mMin);
            } else
            {
                sb.append("" + mMin);
            }
            Hour = mHour;
            Min = mMin;
            tvRemindTime.setText(sb.toString());
            sb.delete(0, sb.length());

        }
    };
    /**
     * Weekday click handler. The clicked view is ignored, and the mask and label are rebuilt from
     * all seven boxes.
     */
    public void onClick_week(View v){
        changeString();
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.vRight:
                // All four inputs must be present: non-empty text, at least one weekday (week
                // above zero), and a finished wheel scroll.
                if(!mThing.isEmpty()&&week>0&&Hour!=-1&&Min!=-1)
                {
                    if(freeNum==-1)
                    {
                        Toast.makeText(getBaseContext(),"没有储存空间",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                       Log.i("doinit_ring","事件:"+mThing+"星期"+week+"时间"+Hour+":"+Min);
                        // Only the five preset texts are accepted; typed text that differs from
                        // them is refused with a toast.
                        if(mThing.equals("运动")||mThing.equals("约会")||mThing.equals("喝水")||mThing.equals("吃药")||mThing.equals("睡觉"))
                        {
                            // The code is the text's position in the list plus one, matching the
                            // radio listener. For example, 喝水 sits at index 2, so nThing becomes
                            // 3.
                            nThing=Arrays.asList("运动","约会","喝水","吃药","睡觉").indexOf(mThing)+1;
                            Toast.makeText(getBaseContext(),"OK",Toast.LENGTH_SHORT).show();
                            // Sends slot, type code, time and weekday mask. The screen does not
                            // close here; it closes only when a matching reply arrives in the
                            // receiver.
                            sendMes.AlarmSeting(mService,freeNum,nThing,1,Hour,Min,week);
                        }
                        else
                        {
                            Toast.makeText(getBaseContext(),"不OK",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else
                {
                    Toast.makeText(getBaseContext(),"输入信息不完整",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    // Builds the weekday bitmask (Sunday = bit 0, Monday = bit 1 ... Saturday = bit 6) and its label.
    public void changeString()
    {
        // Recomputed from every box on each click, so unticking a day drops its bit. For example,
        // Monday and Wednesday give 2 + 8 = 10, with the label 周一/周三.
        week = 0;
        StringBuilder sb  = new StringBuilder();
        if(cbRemindMonday.isChecked())
        {
            week += 2;
            sb.append("周一");
        }
        if(cbRemindTuesday.isChecked())
        {
            week += 4;
            sb.append("/周二");
        }
        if(cbRemindWednesday.isChecked())
        {
            week += 8;
            sb.append("/周三");
        }
        if(cbRemindThursday.isChecked())
        {
            week += 16;
            sb.append("/周四");
        }
        if(cbRemindFriday.isChecked())
        {
            week += 32;
            sb.append("/周五");
        }
        if(cbRemindSaturday.isChecked())
        {
            week += 64;
            sb.append("/周六");
        }
        if(cbRemindSunday.isChecked())
        {
            week += 1;
            // With all seven days ticked (week 127), the label collapses to 每天.
            if(cbRemindMonday.isChecked()&&cbRemindTuesday.isChecked()&&cbRemindWednesday.isChecked()
                    &&cbRemindThursday.isChecked()&&cbRemindFriday.isChecked()&&cbRemindSaturday.isChecked())
            {
                sb.delete(0,sb.length());
                sb.append("每天");
            }
            else
            {
                sb.append("/周日");
            }
        }
        // Every label after Monday starts with a slash, so when Monday is absent the first
        // character is that slash and is dropped. Tuesday alone gives /周二, shown as 周二. With no
        // box ticked the builder is empty, the delete changes nothing, and week stays 0, which
        // confirm rejects.
        if(!cbRemindMonday.isChecked())
        {
            sb.delete(0,1);
        }

        tvWeek.setText(sb.toString());
        sb.delete(0,sb.length());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unbindService(mServiceConnection);

        // Unregistering is guarded, so a failure is only logged and does not stop teardown.
        try
        {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(UARTStatusChangeReceiver);
        } catch (Exception ignore)
        {
            Log.e("AllActivity", ignore.toString());
        }

    }
    private BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver()
    {

        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            // This branch builds SendMes around the bound service and asks the service to connect
            // to the address held in UartService.
            if (action.equals(""))
            {
                Log.i("doinit_ring", "SERVICE_CONNECT");
                sendMes = new SendMes(mService);

                mService.connect(UartService.mBluetoothDeviceAddress);
            }

            if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE"))
            {
                final byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
                if (txValue != null)
                {
                    // Parsing runs on the UI thread because a match ends with onBackPressed.
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                String[] str = new String[txValue.length];
                                StringBuilder mes = new StringBuilder();

                                for(int i = 0;i < txValue.length;i++){
                                    // Each byte is masked to 0..255 and turned into unpadded hex,
                                    // so a zero byte becomes 0 and 0x89 becomes 89.
                                    str[i] = Integer.toHexString(txValue[i] & 0xFF);
                                    mes.append(str[i] + "-");
                                }

                                // Indexes 1 and 4 are read directly. A reply shorter than five
                                // bytes throws, and the catch below prints the stack trace.
                                if (str[1].equals("89"))
                                {
                                    if (!str[4].equals("0"))
                                    {
                                        String currentDateTimeString = DateFormat.getTimeInstance().format(new Date());
                                        Log.i("doinit_ring", "["+currentDateTimeString+"] RX: "+"操作成功");
                                        RemindSecondAct.this.onBackPressed();
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        }
    };
    @Override
    public void onBackPressed()
    {
        // -1 is Activity.RESULT_OK. The launching intent is returned as the result data, with no
        // extras added here.
        setResult(-1,i);
        super.onBackPressed();
    }
}
