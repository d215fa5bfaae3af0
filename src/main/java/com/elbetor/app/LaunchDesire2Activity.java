/*
 * Collects a wish's title, description, target amount and picture, then sends it. Each of three
 * rows opens an editor activity with startActivityForResult, passing the current text unless it
 * still equals its placeholder string. onActivityResult writes the returned text back, or restores
 * the placeholder, and switches that row's indicator icon. A picture picked from the gallery or
 * taken with the camera through ImageCut goes to ClipImageActivity under request code 24. The
 * cropped bytes are saved to the SD path and uploaded, and the URL returned is kept in url.
 * Sending needs a login, a non-empty url and no field left at its placeholder, and then issues
 * MakeGiftWishRequest with this activity.
 */
package com.elbetor.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.ActivityManager;
import com.example.library.BaseActivity;
import com.example.library.tools.ImageCut;
import com.example.library.tools.SDCardHelper;
import com.elbetor.app.other.HttpResult;
import com.elbetor.app.other.MyDialog;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.UpLoadParser;
import com.elbetor.app.request.MakeGiftWishRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.UpLoadRequest;
import com.elbetor.app.tools.Tools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LaunchDesire2Activity extends BaseActivity{
	/**
	 * Request codes for the three editors, each paired with the result code that editor sends
	 * back.
	 */
	public static final int launch3 = 12;
	public static final int launch3_1 = 121;
	public static final int launch4 = 13;
	public static final int launch4_1 = 131;
	public static final int launch5 = 14;
	public static final int launch5_1 = 141;
	
	private RelativeLayout back;
	private RelativeLayout one;
	private RelativeLayout two;
	private RelativeLayout three;
	private TextView send;
	private ImageCut imgCur;
	public TextView title,price,des;//price holds the target amount
	public TextView upLoad;
	private ImageView pic;
 	/**
 	 * Kept as a field so the cancel listener, which runs later, can dismiss the instance built
 	 * alongside it; each back press or back-row click builds a new dialog that replaces it.
 	 */
 	private MyDialog dialog;
	
	private final int picSize = 190;
	
	private ImageView titleImg;
	private ImageView priceImg;
	private ImageView desImg;
	private ImageView picImg;
	/**
	 * Set from the launching intent's "wish_type" extra in process and not read anywhere else in
	 * this class; like url and the text views it is public, and MakeGiftWishRequest is handed this
	 * activity.
	 */
	public String wish_type;
	/**
	 * Stays null until an upload returns HTTP 200; the send check treats null or empty as no
	 * picture, so a cropped image whose upload fails leaves the wish unsendable.
	 */
	public String url;
	
	@Override
	protected void initPageView() {
		
		back = (RelativeLayout)findViewById(R.id.launch_desire2_back_all);
		one = (RelativeLayout)findViewById(R.id.launch_desire_2_wishtitle_layout);
		two = (RelativeLayout)findViewById(R.id.launch_desire_2_wishdetails_layout);
		three= (RelativeLayout)findViewById(R.id.launch_desire_2_wishset_layout);
		upLoad = (TextView)findViewById(R.id.launch_desire_2_add_image);
		send = (TextView)findViewById(R.id.launch_desire_2_send);
		
		title = (TextView)findViewById(R.id.launch_desire_2_wishtitle_con);
		price = (TextView)findViewById(R.id.launch_desire_2_wishset_con);
		des = (TextView)findViewById(R.id.launch_desire_2_wishdetails_con);
		
		titleImg = (ImageView)findViewById(R.id.launch_desire_2_wishtitle_has);
		priceImg = (ImageView)findViewById(R.id.launch_desire_2_wishset_has);
		desImg = (ImageView)findViewById(R.id.launch_desire_2_wishdetails_has);
		picImg = (ImageView)findViewById(R.id.launch_desire_2_has_add_image);
		pic = (ImageView)findViewById(R.id.launch_desire_2_image);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ActivityManager.getActivityManager();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
				dialog = new MyDialog(LaunchDesire2Activity.this, R.style.login_out_dialog, new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
					}
					
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				}, "放弃正在发起的愿望?");
				dialog.show();
		}
		return false;
	}
	
	@Override
	protected void initPageViewListener() {
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog = new MyDialog(LaunchDesire2Activity.this, R.style.login_out_dialog, new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
					}
					
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				}, "放弃正在发起的愿望?");
				dialog.show();
			}
		});
		
		pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Item index 0 takes the picture from the gallery and 1 from the camera, both
				// through the ImageCut created in process.
				new AlertDialog.Builder(LaunchDesire2Activity.this). 
				setTitle("请选择"). 
				setItems(new String[] { "相册","拍照" }, 
						new DialogInterface.OnClickListener() { 
				 
				public void onClick(DialogInterface dialog, int which) { 
					// The 'which' argument contains the index position 
					// of the selected item 
					if(which==0){
						imgCur.getPicFromPicked(LaunchDesire2Activity.this);
					}else if(which==1){
						imgCur.getPicFromCapture(LaunchDesire2Activity.this);
					}
					} 
				}).show();
			}
		});
		
		one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LaunchDesire2Activity.this, LaunchDesire4Activity.class);
				// The placeholder is not passed on, so on first use the title editor opens empty;
				// its answer comes back under launch4 with result code launch4_1.
				String str = title.getText().toString().trim();
				if(!getString(R.string.wisht_til).equals(str)){
					intent.putExtra("title", str);
				}
				startActivityForResult(intent, launch4);
			}
		});
		
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in this order and stop at the first failure: login, uploaded
				// picture url, title, description, amount. Each text field is compared with its
				// placeholder resource, because an unset field shows that placeholder instead of
				// an empty string.
				if(!UserInfo.isLogin(LaunchDesire2Activity.this)){
					Intent intent = new Intent();
					intent.setClass(LaunchDesire2Activity.this, LoginActivity.class);
					startActivity(intent);
				}else{
				
				if(url == null || "".equals(url)){
					showSimpleAlertDialog("请上传愿望图片");
				}else{
					String titleStr = title.getText().toString().trim();
					String desStr = des.getText().toString().trim();
					String priceStr = price.getText().toString().trim();
					if(getString(R.string.wisht_til).equals(titleStr)){
						showSimpleAlertDialog("请输入愿望标题");
					}else if(getString(R.string.wish_jiesi).equals(desStr)){
						showSimpleAlertDialog("请输入愿望详细信息");
					}else if(getString(R.string.wish_setting_bil_con).equals(priceStr)){
						showSimpleAlertDialog("请设定愿望金额目标");
					}else{
						// Reached only with every field set; the request gets this activity, where
						// title, des, price, url and wish_type hold the wish.
						requestNetData(new MakeGiftWishRequest(NetHeaderHelper.getInstance(),LaunchDesire2Activity.this));
					}
				}}
			}
		});
		
		two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LaunchDesire2Activity.this, LaunchDesire5Activity.class);
				String str = des.getText().toString().trim();
				if(!getString(R.string.wish_jiesi).equals(str)){
					intent.putExtra("des", str);
				}
				startActivityForResult(intent, launch5);
			}
		});
		
		three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LaunchDesire2Activity.this, LaunchDesire3Activity.class);
				String str = price.getText().toString().trim();
				if(!getString(R.string.wish_setting_bil_con).equals(str)){
					// The ￥ added in onActivityResult is stripped, so the amount editor gets the
					// bare number: "￥300" is passed as "300".
					intent.putExtra("price", str.replace("￥", ""));
				}
				startActivityForResult(intent, launch3);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.launch_desire_2;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		imgCur = new ImageCut();
		
		Intent intent = getIntent();
		if(intent != null){
			wish_type = intent.getStringExtra("wish_type");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case launch3:
			if(resultCode == launch3_1){
				// data is read only after the result code matches, because each editor attaches an
				// Intent whenever it sets that code.
				String str = data.getStringExtra("mb");
				if(str != null && !"".equals(str)){
					// An empty or missing amount puts the placeholder back, which makes the send
					// check treat the amount as unset again. A set amount is shown with a leading
					// ￥, which is stripped before the amount goes back to the editor.
					price.setText("￥"+str);
					priceImg.setBackgroundResource(R.drawable.makewish2_09);
				}else {
					priceImg.setBackgroundResource(R.drawable.makewish2_12);
					price.setText(R.string.wish_setting_bil_con);
				}
			}
			break;
		case launch4:
			if(resultCode == launch4_1){
				String mes = data.getStringExtra("title");
				if(mes != null && !"".equals(mes)){
					title.setText(mes);
					titleImg.setBackgroundResource(R.drawable.makewish2_09);
				}else {
					titleImg.setBackgroundResource(R.drawable.makewish2_12);
					title.setText(R.string.wisht_til);
				}
			}
			break;
		case launch5:
			if(resultCode == launch5_1){
				String str = data.getStringExtra("des");
				if(str != null && !"".equals(str)){
					des.setText(str);
					desImg.setBackgroundResource(R.drawable.makewish2_09);
				}else{
					desImg.setBackgroundResource(R.drawable.makewish2_12);
					des.setText(R.string.wish_jiesi);
				}
			}
			break;
            case 23: // photo captured
    			
    			// The camera shot is looked for at the SD path plus ImageCut's photo file name,
    			// the same name the crop step later writes to and the upload reads; if no file
    			// exists nothing further happens.
    			File f = new File(SDCardHelper.getInstance().getSDPath()+ImageCut.getPhotoFileName()); 
                if (f.exists()) { 
                	Intent intent2 = new Intent(LaunchDesire2Activity.this, ClipImageActivity.class);
        			intent2.putExtra("path", f.getAbsolutePath());
        			startActivityForResult(intent2, 24);
                } 

    			break; 
            case 24: // image cropped
            	if(data!=null){
            		// The crop screen returns the image as bytes under "bitmap". They are written
            		// over the photo file so UpLoadRequest can read a file, and a failed write
            		// stops before anything is shown or uploaded.
            		byte[] b = data.getByteArrayExtra("bitmap");
            		if(b!=null && b.length != 0){
            			if (!byte2File(b, SDCardHelper.getInstance().getSDPath(), ImageCut.getPhotoFileName())) {
            				break;
            			}
                		Bitmap croppedImage = BitmapFactory.decodeByteArray(b, 0, b.length);
                		if(croppedImage!=null)
                			pic.setBackgroundDrawable(new BitmapDrawable(croppedImage));
                		// The preview and the done icon are set before the upload finishes, so
                		// they do not by themselves mean url is set.
                		picImg.setBackgroundResource(R.drawable.makewish2_09);
                		
                		// The user id is passed through Tools.getDesMap and sent as the single
                		// "data" form field along with the file.
                		HashMap<String, String> map = new HashMap<String, String>();
        				map.put("user_id", UserInfo.getUserId(LaunchDesire2Activity.this));
        				List<NameValuePair> params = new ArrayList<NameValuePair>();
                		params.add(new BasicNameValuePair("data", Tools.getDesMap(map)));
                	
                		// onPostExecute handles the finished request; onCancelled does nothing, so
                		// a cancelled upload leaves url unchanged.
                		UpLoadRequest taskWishing = new UpLoadRequest(SDCardHelper.getInstance().getSDPath()+ ImageCut.getPhotoFileName(), params)
                		{
                			@Override
                			protected void onPostExecute(HttpResult result)
                			{
                				// On HTTP 200 the parsed url becomes the picture url used by send
                				// and the local photo file is deleted. Any other code shows the
                				// result description and keeps the previous url.
                				if (result.httpCode == 200)
                				{
                					UpLoadParser parser=new UpLoadParser();
                					parser.parse(result.rspContent);
                					url = parser.url;
                					File temp = new File(SDCardHelper.getInstance().getSDPath(), ImageCut.getPhotoFileName());
                					temp.delete();
                				}
                				else
                				{
                					showSimpleAlertDialog(result.resultDesc);
                					
                				}
                			}
                			
                			@Override
                			protected void onCancelled()
                			{
                				
                			}
                		};
                		taskWishing.execute();
            		}
            	}
            	break;
            case 26: // image picked from gallery
            	if(data!=null){
            		// A gallery pick goes to the same crop step, request code 24, as a camera
            		// shot; a URI that yields no file path ends here.
            		File file = uri2File(data.getData());
					if (file == null) {
						break;
					}
					Intent intent2 = new Intent(LaunchDesire2Activity.this, ClipImageActivity.class);
        			intent2.putExtra("path", file.getAbsolutePath());
        			startActivityForResult(intent2, 24);
            	}
            	break;
		}
	}
	
	/**
	 * Reads the file path from the MediaStore DATA column of the first row returned for the URI;
	 * null when the provider gives no such row, column or path.
	 */
	private File uri2File(Uri uri){
	    
	    String[] proj = { MediaStore.Images.Media.DATA };

	    // managedQuery leaves the cursor to the activity's lifecycle, which is why it is not
	    // closed here.
	    Cursor actualimagecursor = managedQuery(uri,proj,null,null,null);
	    if (actualimagecursor == null) {
	        return null;
	    }

	    int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);

	    if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
	        return null;
	    }

	    String img_path = actualimagecursor.getString(actual_image_column_index);
	    if (img_path == null) {
	        return null;
	    }

	    return new File(img_path);

	}
	
	/**
	 * Creates the directory if needed and writes buf to filePath/fileName. Errors are printed, and
	 * false tells the caller that the file was not written.
	 */
	public static boolean byte2File(byte[] buf, String filePath, String fileName){ 
		   BufferedOutputStream bos = null; 
		   FileOutputStream fos = null; 
		   File file = null; 
		   boolean written = false;
		   try{ 
		    File dir = new File(filePath); 
		    if(!dir.exists()){//判断文件目录是否存在 
		     dir.mkdirs(); 
		    } 
		    file = new File(filePath+File.separator+fileName); 
		    fos = new FileOutputStream(file); 
		    bos = new BufferedOutputStream(fos); 
		    bos.write(buf); 
		    bos.flush();
		    // Set only after both write and flush have returned, so any exception leaves the
		    // result false.
		    written = true;
		   }catch(Exception e){ 
		    e.printStackTrace(); 
		   }finally{ 
		    // Closing bos also closes fos beneath it; closing fos again afterwards has no further
		    // effect.
		    if(bos != null){ 
		     try{ 
		      bos.close(); 
		     }catch(IOException e1){ 
		      e1.printStackTrace(); 
		     } 
		    } 
		    if(fos != null){ 
		     try{ 
		      fos.close(); 
		     }catch(IOException e1){ 
		      e1.printStackTrace(); 
		     } 
		    } 
		   } 
		   return written;
		 }
}
