/*
 * Shows air quality for one venue: PM2.5, CH2O, humidity and temperature, each colored and labeled
 * by the grade the server sends. After onCreate binds the views, initOperation reads the venue id
 * and sends request action 10. A successful reply reaches Success, which parses it and passes it
 * to setData. setData fills the four sections and restarts a 60-second CountDownTimer whose finish
 * sends the request again, so the screen polls once a minute after each successful reply.
 * Pull-to-refresh cancels the timer and requests at once, and onDestroy cancels it for good.
 */
package com.misarix.dx.venue.activitys;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.refactoring.view.RefreshLayout;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.adapters.PMQuotaAdapter;
import com.misarix.dx.venue.entity.AirQualityVo;
import com.misarix.dx.venue.entity.Ch2oStatus;
import com.misarix.dx.venue.entity.HumidityStatus;
import com.misarix.dx.venue.entity.PMQuota;
import com.misarix.dx.venue.entity.PMStatus;
import com.misarix.dx.venue.entity.TemperatureStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the refresh listener so the pull gesture on rflRefresh calls onRefresh.
 */
public class AerialDetectionActivity extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.v_toolbar)
    MyToolBar vToolbar;
    @InjectView(R.id.rv_pm_level_quota)
    RecyclerView rvPmLevelQuota;
    @InjectView(R.id.iv_pm_quota_bg)
    ImageView ivPmQuotaBg;
    @InjectView(R.id.tv_pm_value)
    TextView tvPmValue;
    @InjectView(R.id.tv_pm_unit)
    TextView tvPmUnit;
    @InjectView(R.id.tv_pm_unit_label)
    TextView tvPmUnitLabel;
    @InjectView(R.id.tv_temperature_value)
    TextView tvTemperatureValue;
    @InjectView(R.id.iv_temperature_icon)
    ImageView ivTemperatureIcon;
    @InjectView(R.id.tv_temperature_label)
    TextView tvTemperatureLabel;
    @InjectView(R.id.tv_humidity_label)
    TextView tvHumidityLabel;
    @InjectView(R.id.tv_humidity_value)
    TextView tvHumidityValue;
    @InjectView(R.id.tv_humidity_unit)
    TextView tvHumidityUnit;
    /**
     * Adapter for the fixed list of PM grade rows filled in by initPMQuota.
     */
    PMQuotaAdapter pmQuotaAdapter;
    @InjectView(R.id.tv_ch2o_label)
    TextView tvCh2oLabel;
    @InjectView(R.id.tv_ch2o_value)
    TextView tvCh2oValue;
    @InjectView(R.id.tv_ch2o_unit)
    TextView tvCh2oUnit;
    @InjectView(R.id.sv_container)
    ScrollView svContainer;

    /**
     * The venue sent with every air-quality request; -1 means the intent lacked the venueID extra.
     */
    int venueId;
    @InjectView(R.id.rfl_refresh)
    RefreshLayout rflRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aerial_detection);
        // Must follow setContentView so the injected fields find their views; the assignments
        // themselves come from the ViewInjector class.
        ButterKnife.inject(this);
        initOperation();
    }

    private void initOperation() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        // The total and the tick interval are both one minute, so only onFinish matters; the timer
        // is created here but first started in setData after a reply.
        timer = new CountDownTimer(60000, 60000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                refreshData();
            }
        };
        Intent intent = getIntent();
        if (intent != null) {
            // If getIntent returned null, venueId keeps its default of 0, which passes the check
            // below.
            venueId = intent.getIntExtra("venueID", -1);
        }
        // Without a venue the screen sets up nothing else: no request, no quota list, no toolbar
        // or refresh listener, and the timer never starts.
        if (venueId != -1) {
            // The dialog shown here is closed in requestOtherInit.
            showDialog();
            refreshData();
            initPMQuota();
            vToolbar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back is routed to MyApplication.removeAct with this activity.
                    MyApplication.getInstance().removeAct(AerialDetectionActivity.this);
                }
            });
            rflRefresh.setOnRefreshListener(this);
        }

    }

    private void refreshData() {
        ArrayList<String> ps = new ArrayList<String>();
        ps.add("" + venueId);
        // Action id 10 ties this request to the matching case in Success; the venue id is the only
        // entry in the parameter list.
        okHttpActionHelper.get(10, ParamsUtils.venueAirQuality, ps, this);
    }

    private void initPMQuota() {
        rvPmLevelQuota.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPmLevelQuota.addItemDecoration(new VerticalItemDe(this, 0, 8));
        pmQuotaAdapter = new PMQuotaAdapter(this);
        rvPmLevelQuota.setAdapter(pmQuotaAdapter);
        pmQuotaAdapter.setNewData(initPmData());
    }


    /**
     * Six rows for grades 0 to 5 in ascending order, each built with only its level set.
     */
    private List<PMQuota> initPmData() {
        ArrayList<PMQuota> pmQuotas = new ArrayList<PMQuota>();
        pmQuotas.add(PMQuota.builder().level(0).build());
        pmQuotas.add(PMQuota.builder().level(1).build());
        pmQuotas.add(PMQuota.builder().level(2).build());
        pmQuotas.add(PMQuota.builder().level(3).build());
        pmQuotas.add(PMQuota.builder().level(4).build());
        pmQuotas.add(PMQuota.builder().level(5).build());
        return pmQuotas;
    }

    /**
     * The polling timer; it is null after onDestroy, which is why every use checks it.
     */
    CountDownTimer timer = null;

    private void doChangeCh2o(Integer level, Double ch20) {
        Ch2oStatus ch2oStatus = Ch2oStatus.getStatusByLevel(level);
        // The label's background must be a GradientDrawable, since it is cast so it can be
        // recolored with the grade color; the unit and value text take the same color.
        GradientDrawable background = (GradientDrawable) tvCh2oLabel.getBackground();
        background.setColor(getResources().getColor(ch2oStatus.getColorRes()));
        tvCh2oUnit.setTextColor(getResources().getColor(ch2oStatus.getColorRes()));
        tvCh2oValue.setTextColor(getResources().getColor(ch2oStatus.getColorRes()));
        tvCh2oValue.setText("" + ZhUtils.keep2Double(ch20));
        tvCh2oLabel.setText(ch2oStatus.getLabel());
    }

    private void doChangeHumidity(Integer level, Double humidity) {
        HumidityStatus humidityStatus = HumidityStatus.getStatusByLevel(level);
        GradientDrawable background = (GradientDrawable) tvHumidityLabel.getBackground();
        background.setColor(getResources().getColor(humidityStatus.getColorRes()));
        tvHumidityUnit.setTextColor(getResources().getColor(humidityStatus.getColorRes()));
        tvHumidityValue.setTextColor(getResources().getColor(humidityStatus.getColorRes()));
        tvHumidityValue.setText("" + ZhUtils.keep2Double(humidity));
        tvHumidityLabel.setText(humidityStatus.getLabel());
    }

    private void doChangeTemperature(Integer level, Double temperature) {
        // The temperature status depends on both the grade and the reading, unlike the other
        // three, which use the grade only.
        TemperatureStatus temperatureStatus = TemperatureStatus.getTemperatureStatusByLevel(level, temperature);
        tvTemperatureLabel.setText(temperatureStatus.getLabel());
        tvTemperatureValue.setText(ZhUtils.keep2Double(temperature) + "℃");
        ivTemperatureIcon.setImageResource(temperatureStatus.getIconRes());
    }

    private void doChangePM25(Integer level, Double pm) {
        PMStatus pmStatus = PMStatus.getPmStatusByLevel(level);
        tvPmUnitLabel.setTextColor(getResources().getColor(pmStatus.getColorRes()));
        tvPmUnit.setTextColor(getResources().getColor(pmStatus.getColorRes()));
        tvPmValue.setTextColor(getResources().getColor(pmStatus.getColorRes()));
        // The PM grade also swaps the background image behind the value.
        ivPmQuotaBg.setImageResource(pmStatus.getIconRes());
        tvPmUnitLabel.setText(pmStatus.getLabel());
        tvPmValue.setText(ZhUtils.keep2Double(pm));
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 10:
                // Only action 10 is handled; the payload is read from the infobean key, and a null
                // object is ignored, leaving the screen as it was.
                AirQualityVo airQualityVo = object.getObject("infobean", AirQualityVo.class);
                if (airQualityVo != null) {
                    setData(airQualityVo);
                }
                break;
        }
    }

    /**
     * Callers pass non-null data; the container becomes visible on the first successful reply.
     */
    private void setData(AirQualityVo airQualityVo) {
        if (airQualityVo != null) {
            svContainer.setVisibility(View.VISIBLE);
        }
        doChangePM25(airQualityVo.getPm25Grade(), airQualityVo.getPm25());
        doChangeCh2o(airQualityVo.getCh2oGrade(), airQualityVo.getCh20());
        doChangeHumidity(airQualityVo.getHumidityGrade(), airQualityVo.getHumidity());
        doChangeTemperature(airQualityVo.getTemperatureGrade(), airQualityVo.getTemperature());
        // Cancel then start restarts the minute from now, so the next automatic request is always
        // one minute after the latest reply, whether that reply came from the timer, the first
        // load or a pull.
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }


    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {

    }

    /**
     * Stops both the loading dialog and the pull-to-refresh spinner.
     */
    @Override
    public void requestOtherInit() {
        stopDialog();
        rflRefresh.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from requesting after the screen is gone; nulling
        // the timer makes later setData or onRefresh calls skip it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onRefresh() {
        // Cancels first so a countdown started by an earlier reply cannot fire a second request;
        // setData restarts the timer when the reply arrives.
        if (timer != null) {
            timer.cancel();
        }
        refreshData();
    }
}
