/*
 * Shows one promotion's details and its product grid, and lets a logged-in user share it. process
 * takes the promotion id from the launching intent or from a VIEW link and starts two network
 * requests. initProm fills the header views from a PromDetailsParser, and init fills the grid from
 * a ProductListParser. The stored parser gates both sharing and opening a product, so those taps
 * do nothing until promotion details have arrived. The from value is set only by a link, and when
 * it is present back navigation opens HomeActivity instead of just closing.
 */
package com.elbetor.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.ActivityManager;
import com.example.library.BaseActivity;
import com.elbetor.app.adapter.PromProductAdapter;
import com.elbetor.app.bean.ProductBean;
import com.elbetor.app.other.MyGridView;
import com.elbetor.app.other.SharePicPopupWindow;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.ProductListParser;
import com.elbetor.app.parser.PromDetailsParser;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.ProductListRequest;
import com.elbetor.app.request.PromDetailsRequest;
import com.elbetor.app.tools.ShareTools;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

public class PromDetailsActivity extends BaseActivity {

    private ImageView back, share;
    private TextView  title, con, address, peisong, yuyue;
    private ImageView bigImg;
    private MyGridView gridView;
    
    /**
     * Non-empty only when the screen was opened through a VIEW link that carries a from query
     * parameter; the back button and onKeyDown both check it.
     */
    private String from;
    
    /**
     * Products shown in the grid; set only by init when it receives a non-empty list, and indexed
     * by grid position when an item is tapped.
     */
    public ArrayList<ProductBean> list;
    public int pageCur;
    
    /**
     * Stays null until initProm receives a parser whose bean is non-null.
     */
    private PromDetailsParser parser;
    private ShareTools shareTools;
    
    /**
     * Promotion id sent with both requests and appended to the share link; it comes from either
     * the merchant_id extra or the prom_id link parameter.
     */
    public String merchantId;
    
    /**
     * A new popup is created on each share tap, so the listener dismisses the one most recently
     * shown.
     */
    private SharePicPopupWindow shareWindow;
    
    /**
     * Every branch reads parser.bean, so a channel picked before initProm has stored a parser
     * shares nothing. The popup is dismissed before the chosen channel runs.
     */
    private View.OnClickListener shareItemsOnClick = new View.OnClickListener(){
           
        
        @Override
        public void onClick(final View v) {
            // Every share text is conStart, then the promotion title, then conEnd; channels that
            // carry a link append merchantId to promUrl, so an id of 42 gives promUrl followed by
            // 42.
            String promUrl = "http://app.promo-share.example/open/app_url?page_type=promotion&prom_id=";
            String conStart = "找好友一起享受\"";
            String conEnd = "\",没钱也能任性,大家都已经玩疯了!";
            // Left empty by the share_copy and default branches; the other branches set a
            // one-letter channel code.
            String type = "";
            shareWindow.dismiss();
            if (parser == null) {
                return;
            }
            
            switch (v.getId()) {
                case R.id.share_wx: {
                    type = "W";
                    shareTools.addWxInfo(parser.bean.title,
                            conStart + parser.bean.title + conEnd,
                            parser.bean.index_pic,
                            promUrl + merchantId);
                    shareTools.performShare(SHARE_MEDIA.WEIXIN);
                    break;
                }
                case R.id.share_wx_pyq: {
                    type = "W";
                    shareTools.addWxCircInfo(parser.bean.title,
                            conStart + parser.bean.title + conEnd,
                            parser.bean.index_pic,
                            promUrl + merchantId);
                    shareTools.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                }
                case R.id.share_qq: {
                    type = "T";
                    
                    // Only the QQ branch checks for an installed client; if none is found it shows
                    // a toast and returns before any share content is built.
                    if (!shareTools.qqSsoHandler.isClientInstalled()) {
                        Toast.makeText(PromDetailsActivity.this, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
                        return;
                    }
                        
                    shareTools.addQQInfo(parser.bean.title,
                            conStart + parser.bean.title + conEnd,
                            parser.bean.index_pic,
                            promUrl + merchantId);
                    shareTools.performShare(SHARE_MEDIA.QQ);
                    break;
                }
                case R.id.share_qqkj: {
                    type = "T";
                    shareTools.addQZoneInfo(parser.bean.title,
                            conStart + parser.bean.title + conEnd,
                            parser.bean.index_pic,
                            promUrl + merchantId);
                    shareTools.performShare(SHARE_MEDIA.QZONE);
                    break;
                }
                case R.id.share_copy: {
                    shareTools.addEmail(parser.bean.title,
                            conStart + parser.bean.title + conEnd,
                            parser.bean.index_pic);
                    shareTools.performShare(SHARE_MEDIA.EMAIL);
                    break;
                }
                case R.id.share_sms: {
                    type = "M";
                    // An smsto: URI with no number opens the messaging app with the body prefilled
                    // and leaves the recipient for the user to choose.
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    mIntent.putExtra("sms_body", conStart + parser.bean.title + conEnd + "\n" + promUrl + merchantId);
                    startActivity(mIntent); 
                    break;
                }
                case R.id.share_sina: {
                    type = "X";
                    // Weibo gets the text and the link as one string, with the link on its own
                    // line.
                    shareTools.addSina(conStart + parser.bean.title + conEnd + "\n" + promUrl + merchantId, 
                            parser.bean.index_pic);
                    shareTools.performShare(SHARE_MEDIA.SINA);
                    break;
                }
                case R.id.share_email: {
                    type = "E";
                    // ACTION_SENDTO with mailto: data limits the choice to email apps; unlike the
                    // SMS and Weibo branches, no link is added to the body.
                    Intent data=new Intent(Intent.ACTION_SENDTO);   
                    data.setData(Uri.parse("mailto:"));       
                    data.putExtra(Intent.EXTRA_SUBJECT, parser.bean.title);
                    data.putExtra(Intent.EXTRA_TEXT, conStart + parser.bean.title + conEnd);
                    startActivity(data);
                    break;
                }
                default: {
                    break;
                }
            }
            
            if ("".equals(type)) {
                return;
            }
        }
    };
    
    @Override
    protected void initPageView() {
        address = (TextView) findViewById(R.id.prom_details_prom_address_con);
        peisong = (TextView) findViewById(R.id.prom_details_prom_peisong_con);
        yuyue = (TextView) findViewById(R.id.prom_details_prom_no_yuyue_con);
        con = (TextView) findViewById(R.id.prom_details_prom_con);
        title = (TextView) findViewById(R.id.prom_details_prom_title);
        bigImg = (ImageView) findViewById(R.id.prom_details_image);
        back = (ImageView) findViewById(R.id.prom_details_back);
        gridView = (MyGridView) findViewById(R.id.prom_details_gridView);
        share = (ImageView) findViewById(R.id.prom_details_enter);
    }

    @Override
    protected void initPageViewListener() {
        share.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                
                // Sharing needs a logged-in user; otherwise LoginActivity opens and no popup is
                // shown, so the user has to tap share again after logging in.
                if (!UserInfo.isLogin(PromDetailsActivity.this)) {
                    // Not logged in: open the login page first
                    Intent intent = new Intent();
                    intent.setClass(PromDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    shareWindow = new SharePicPopupWindow(PromDetailsActivity.this, shareItemsOnClick, "分享到");
                    shareWindow.showAtLocation(share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }});
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The product screen needs the promotion too, so products open once it is here.
                if (parser == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(PromDetailsActivity.this, ProductDetailsActivity.class);
                // position indexes list directly, because the grid's adapter was built from this
                // same list in init; the product goes under the key bean and the promotion under
                // parser.
                intent.putExtra("bean", list.get(position));
                intent.putExtra("parser", parser.bean);
                startActivity(intent);
            }});
        back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                
                // Same rule as onKeyDown: a screen opened from a link starts HomeActivity before
                // finishing, while a normal launch just finishes.
                if (from != null && !"".equals(from)) {
                    Intent intent = new Intent();
                    intent.setClass(PromDetailsActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
            
        });
        
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.prom_details;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        
        Intent intent = getIntent();
        if (intent != null) {
            // A normal launch passes the id as the merchant_id extra.
            merchantId = intent.getStringExtra("merchant_id");
            
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // For a VIEW link, prom_id replaces the extra even when it is absent; in that
                    // case merchantId becomes null and nothing is requested.
                    merchantId = uri.getQueryParameter("prom_id");
                    from = uri.getQueryParameter("from");
                }
            }

            // The requests and ShareTools are created only for a non-empty id; without one the
            // screen stays empty and shareTools stays null.
            if (merchantId != null && !"".equals(merchantId)) {
                requestNetData(new PromDetailsRequest(NetHeaderHelper.getInstance(), this));
                requestNetData(new ProductListRequest(NetHeaderHelper.getInstance(), this));
                
                shareTools = new ShareTools(PromDetailsActivity.this);
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityManager.getActivityManager();
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Opened from a link: go back to the home page instead of just closing
            if (from != null && !"".equals(from)) {

                Intent intent = new Intent();
                intent.setClass(this, HomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        return false;
    }
    
    public void initProm(PromDetailsParser parser) {
        // A null parser or bean leaves the views and the stored parser untouched, so sharing and
        // product taps stay disabled.
        if (parser == null || parser.bean == null) {
            return;
        }
        
        this.parser = parser;

        inflateImage(parser.bean.index_pic, bigImg, R.drawable.fr);
        title.setText(parser.bean.title);
        // description is rendered as HTML markup rather than as plain text.
        con.setText(Html.fromHtml(parser.bean.description));
        // exchange_type "0" selects the in-store label and "2" the delivery label; any other
        // value, including "1" or null, falls through to the virtual-product label.
        if ("0".equals(parser.bean.exchange_type)) {
            peisong.setText("店内兑换");
        } else if ("2".equals(parser.bean.exchange_type)) {
            peisong.setText("实物配送");
        } else {
            peisong.setText("虚拟产品");
        }
        // Only an exact "Y" shows the booking-required label; null or any other value shows the
        // no-booking label.
        yuyue.setText("Y".equals(parser.bean.booking_required) ? "需要预约" : "无需预约");
        address.setText(parser.bean.province_options);
    }
    
    public void init(ProductListParser parser) {
        if (parser == null || parser.list == null) {
            return;
        }
        
        // An empty list returns before list is set or an adapter is attached, so the grid keeps
        // any earlier content and list may stay null.
        if (parser.list.size() == 0) {
            return;
        }
        
        list = parser.list;

        gridView.setAdapter(new PromProductAdapter(this, list));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Umeng SSO handler registered for this request code so that a
        // login started through ShareTools can complete; shareTools is created in process.
        UMSsoHandler ssoHandler = shareTools.mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
