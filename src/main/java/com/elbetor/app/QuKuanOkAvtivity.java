/*
 * Shows details passed in by the launching screen and lets the user submit a GetMoneyRequest.
 * process copies the where, acc, phone, jinge and shouxu extras into their TextViews, and takes
 * the gift image, title and nickname from an optional WishBean. The next button sends the request,
 * and the back button only finishes. getId maps a payment channel name to a fixed code.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.bean.WishBean;
import com.elbetor.app.request.GetMoneyRequest;
import com.elbetor.app.request.NetHeaderHelper;

public class QuKuanOkAvtivity extends BaseActivity {

    private ImageView back, img;
    private TextView next, title, des, shouxu;
    /**
     * These fields, together with bean and name, are public, so any class holding this activity
     * can read them after process has run.
     */
    public TextView where, acc, phone, jinge;
    public WishBean bean;
    
    public String name;
    
    @Override
    protected void initPageView() {
        
        back = (ImageView) findViewById(R.id.qukuan_ok_back);
        next = (TextView) findViewById(R.id.qukuan_ok_title_pay_now);
        title = (TextView) findViewById(R.id.qukuan_ok_image_title);
        des = (TextView) findViewById(R.id.qukuan_ok_image_name);
        img = (ImageView) findViewById(R.id.qukuan_ok_image);
        
        acc = (TextView) findViewById(R.id.qukuan_ok_zhanghao);
        where = (TextView) findViewById(R.id.qukuan_ok_where);
        phone = (TextView) findViewById(R.id.qukuan_ok_phone);
        jinge = (TextView) findViewById(R.id.qukuan_ok_jinge);
        shouxu = (TextView) findViewById(R.id.qukuan_ok_shouxu1);
        
    }
    @Override
    protected void initPageViewListener() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QuKuanOkAvtivity.this.finish();
            }
        });
        
        next.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                
                // Each tap issues a new request, built with this activity passed as its second
                // argument.
                requestNetData(new GetMoneyRequest(NetHeaderHelper.getInstance(), QuKuanOkAvtivity.this));
            }
            
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.qukuan_ok;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // bean may be null; the image, title and nickname then stay as the layout defines
            // them.
            bean = (WishBean) intent.getSerializableExtra("bean");
            name = intent.getStringExtra("name");
            
            where.setText(intent.getStringExtra("where"));
            acc.setText(intent.getStringExtra("acc"));
            phone.setText(intent.getStringExtra("phone"));
            jinge.setText(intent.getStringExtra("jinge"));
            shouxu.setText(intent.getStringExtra("shouxu"));
            if (bean != null) {
                inflateImage(bean.gift_pic, img, R.drawable.ss);
                title.setText(bean.title);
                des.setText(bean.nick_name);
            }
        }
    }
    
    // Maps a payment channel name to its code; unknown names fall back to ALIPAY
    public String getId(String bankName) {
        // Each comparison calls equals on the constant, so a null bankName matches no name and
        // reaches the else branch; for example, null gives ALIPAY and 招商银行 gives 1001.
        String code = "";
        
        if ("支付宝".equals(bankName)) {
            code = "ALIPAY";
        } else if ("招商银行".equals(bankName)) {
            code = "1001";
        } else if ("中信银行".equals(bankName)) {
            code = "1021";
        } else if ("交通银行".equals(bankName)) {
            code = "1020";
        } else if ("深圳发展银行".equals(bankName)) {
            code = "1008";
        } else if ("农业银行".equals(bankName)) {
            code = "1005";
        } else if ("浦东发展银行".equals(bankName)) {
            code = "1004";
        } else if ("建设银行".equals(bankName)) {
            code = "1003";
        } else if ("工商银行".equals(bankName)) {
            code = "1002";
        } else {
            code = "ALIPAY";
        }
        return code;
    }
}
