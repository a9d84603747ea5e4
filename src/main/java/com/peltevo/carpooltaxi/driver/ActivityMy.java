/*
 * Runs the driver's personal screen. On create it binds views, then sends requests for profile
 * info, an update check, a state tip and the driver-star ranking, and each callback fills its own
 * part of the UI. Taps reach onClick, which branches on view id to open other screens, show
 * confirm dialogs or start network actions wrapped in a waiting dialog. Changing the head image is
 * a chain of activity results: gallery or camera, then a crop request, then saving the bitmap to a
 * fixed file and uploading it. The bean fields and mDriverStarInfo keep responses for later taps.
 */
package com.peltevo.carpooltaxi.driver;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.DiscCacheUtils;
import com.peltevo.carpooltaxi.driver.activity.DateBillReportActivity;
import com.peltevo.carpooltaxi.driver.activity.DriverStarListActivity;
import com.peltevo.carpooltaxi.driver.activity.HeDanDriverListActivity;
import com.peltevo.carpooltaxi.driver.activity.LoginActivity;
import com.peltevo.carpooltaxi.driver.activity.MoneyRecordActivity;
import com.peltevo.carpooltaxi.driver.activity.MyServiceScoreActivity;
import com.peltevo.carpooltaxi.driver.activity.RestActivity;
import com.peltevo.carpooltaxi.driver.activity.WithDrawActivity;
import com.peltevo.carpooltaxi.driver.activity.WorkRecordActivity;
import com.peltevo.carpooltaxi.driver.bean.BalanceBean;
import com.peltevo.carpooltaxi.driver.bean.DriverBean;
import com.peltevo.carpooltaxi.driver.bean.DriverListBean;
import com.peltevo.carpooltaxi.driver.bean.DriverStarBean;
import com.peltevo.carpooltaxi.driver.bean.JmStateBean;
import com.peltevo.carpooltaxi.driver.bean.PaibanInfoBean;
import com.peltevo.carpooltaxi.driver.bean.UpdateVersionBean;
import com.peltevo.carpooltaxi.driver.net.AsyncNoHandleStateStringHandler;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.BitmapUtil;
import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.ImgLoaderUtil;
import com.peltevo.carpooltaxi.driver.util.UpdateUtil;
import com.peltevo.carpooltaxi.driver.view.TitleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.MyInfoBean;

import org.apache.http.Header;

/**
 * Implements View.OnClickListener so that the binder and initViews can send every tap to one
 * onClick.
 */
public class ActivityMy extends BaseActivity implements View.OnClickListener {

	/**
	 * The view fields below are filled by ButterKnife.bind in initViews and stay null until it
	 * runs.
	 */
	TitleView mTitleView;
	ImageView my_head_img;
	TextView my_name_tv;
	TextView mTextCarNum;
    ImageView mImgQr;
    TextView mTipQr;
	View mVersionBadge;
	TextView mTextVersion;
	TextView mBalance;
	ProgressBar mProgressBalance;
	View mBalanceRoot;
	View mReadContacts;

	View mLayoutDriverStar;
	View mLayoutDriverStarFirst;
	View mLayoutDriverStarSecond;
	View mLayoutDriverStarThird;
	TextView mTvDriverStarFirst;
	TextView mTvDriverStarSecond;
	TextView mTvDriverStarThird;
	ImageView mIvDriverStarFirst;
	ImageView mIvDriverStarSecond;
	ImageView mIvDriverStarThird;
	TextView mTvDriverStarPeriodType;

	Button mBtnLogout;

	/**
	 * Raw JSON of the last star ranking that had at least one entry, passed unchanged to the star
	 * list screen; null until such a response arrives.
	 */
	private String mDriverStarInfo;

	/**
	 * myInfoBean and mBalanceBean are set by requestData and doGetBalance, and both are handed as
	 * they are to the withdraw screen.
	 */
	private MyInfoBean myInfoBean;
	private BalanceBean mBalanceBean;
	/**
	 * Cached update-check result; once it holds a successful result, checkUpdate reuses it and
	 * sends no new request.
	 */
	private UpdateVersionBean mUpdateVersionBean;

	/**
	 * Order matters here: setTheme comes before setContentView so the layout inflates with that
	 * theme, and initViews binds the fields before any request whose callback writes to them.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.mainInverseTheme);
		setContentView(R.layout.activity_my);
		initViews();
		requestData();

		checkJmState();
		loadDriverStarInfo();
	}

    /**
     * 停运时要提示对话框警告
     */
	private void showRestWarnDialog(){
        // Only the positive button leads on to confirmRest; the negative button has a null
        // listener, which just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_shouche_message)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmRest();
                    }
                })
                .setNegativeButton(R.string.btn_cancel,null)
                .create();
        // Touching outside does not dismiss the dialog, so the driver has to choose one of its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

	/**
	 * 收车成功则更新按钮状态
	 */
    private void confirmRest() {
        // The waiting dialog opened here is closed in both callbacks; any new path through the
        // handler must also call closeDialog.
        WaitingTask.showWait(this);
        NetAdapter.rest(this, new AsyncStringHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CPDUtil.toastUser(ActivityMy.this, R.string.retry_network_connect);
                WaitingTask.closeDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WaitingTask.closeDialog();
                // The result flag of the parsed BaseBean decides between a success toast with a
                // label refresh and a toast of the server's own tip text.
                BaseBean baseBean = App.getInstance().getBeanFromJson(responseString, BaseBean.class);
                if(baseBean.isResultSuccess()){
                    CPDUtil.toastUser(ActivityMy.this, R.string.tips_shouche_success);
                    // updateBtnState re-reads the driver state held by App; nothing from this
                    // response is passed to it.
                    updateBtnState();
                }else{
                    CPDUtil.toastUser(ActivityMy.this, baseBean.getShowTip(ActivityMy.this));
                }
            }
        });

	}

	/**
	 * 根据工作状态和停止状态，更新按钮的文字
	 */
	void updateBtnState(){
		// Only state 2 gets the btn_chuche label; every other value, including an unknown one,
		// gets the shouche label. The title-right handler in initViews uses the same test, so the
		// label and the action it starts stay in step.
		int state = App.getInstance().getDriverState();
		if (state == 2) {
			mTitleView.setTitleRightText(getString(R.string.btn_chuche));
		} else {
			mTitleView.setTitleRightText(getString(R.string.shouche));
		}
	}

	/**
	 * 确认后开始工作
	 */
    private void startWork() {

        // Same confirm pattern as showRestWarnDialog, but the positive button leads to
        // confirmStartWork.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_chuche_message)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmStartWork();
                    }
                })
                .setNegativeButton(R.string.btn_cancel,null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

	/**
	 * 执行开始工作，成功则更新按钮状态
	 */
	private void confirmStartWork() {
		WaitingTask.showWait(this);
		// Both callbacks close the waiting dialog; success shows the chuche tip and refreshes the
		// label, a non-success result shows the server's tip instead.
		NetAdapter.startWork(this, new AsyncStringHandler() {

				    @Override
				    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					    WaitingTask.closeDialog();
                        CPDUtil.toastUser(ActivityMy.this, R.string.retry_network_connect);
				    }
	
				    @Override
				    public void onSuccess(int statusCode, Header[] headers, String responseString) {
					    WaitingTask.closeDialog();
                        BaseBean baseBean = App.getInstance().getBeanFromJson(responseString, BaseBean.class);
                        if(baseBean.isResultSuccess()){
                            CPDUtil.toastUser(ActivityMy.this, R.string.tips_chuche_success);
                            updateBtnState();
                        }else{
                            CPDUtil.toastUser(ActivityMy.this, baseBean.getShowTip(ActivityMy.this));
                        }
				    }
			    });
	}

	private void initViews(){
        // Must run first, because every later line in this method uses fields that bind fills.
        ButterKnife.bind(this);
		mTitleView.setTitle(R.string.my);
		mTitleView.setTitleBackVisibility(View.VISIBLE);
		// Registers the head image for a context menu; onClick later opens that menu for both the
		// image and the detail-info row.
		registerForContextMenu(my_head_img);
		mTextVersion.setText(CPDUtil.getVersionName(this));
		// The binder sets no listener on these two views, so without these lines taps on the star
		// panel and the logout button would do nothing.
		mLayoutDriverStar.setOnClickListener(this);
		mBtnLogout.setOnClickListener(this);
		// A default label is set first; updateBtnState at the end of this method overwrites it
		// from the current driver state.
		mTitleView.setTitleRightText(getString(R.string.shouche));
		mTitleView.setTitleRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read when the tap happens, not at setup, so a change after the
				// screen opened still picks the matching dialog.
				int state = App.getInstance().getDriverState();
				if (state == 2) {
					startWork();
				} else {
                    //工作状停工要提示
                    showRestWarnDialog();
				}
			}
		});
		updateBtnState();
	}

	@Override
	public void onClick(View v) {
		// Each case matches an id that the binder or initViews sent here; an id with no case falls
		// to default and is ignored.
		switch (v.getId()) {
			case R.id.title_back :
				finish();
				break;
			case R.id.version :
				checkUpdate(true);
				break;
			// Both ids open the same menu anchored on the head image, because onCreateContextMenu
			// recognises only that view.
			case R.id.my_head_img :
			case R.id.my_detailinfo :
				my_head_img.showContextMenu();
				break;
			case R.id.xingcheng :{
				Intent it = new Intent();
				it.setClass(this, TripHistoryActivity.class);
				it.putExtra("ext_theme", "main");
				startActivity(it);
			}
				break;
			case R.id.my_block_item1 :{
				Intent it = new Intent();
				it.setClass(this, ActivityForFragmentNormal.class);
				// ActivityForFragmentNormal receives the fragment's class name as a string extra,
				// so moving or renaming that fragment class also requires changing this string.
				it.putExtra("frag",
						"com.peltevo.carpooltaxi.driver.frag.NewAllDoingOrderListFrag");
				it.putExtra("ext_theme", "main_invser");
				startActivity(it);
			}
				break;
			case R.id.my_block_item2 :
				// The page URL is built by NetAdapter.getMobilePath from the given path.
				WebViewActivity.openWebViewActivityWithUrl(this, NetAdapter.getMobilePath(this, "/todaybill.php"));
					break;
            case R.id.my_block_item3:
            {
                Intent it = new Intent();
                it.setClass(this, HeDanDriverListActivity.class);
                startActivity(it);
            }
                break;
            case R.id.my_block_item4 :
                showChucheInfo();
                break;
            case R.id.my_block_item5 :
                requestChangeGoOrder();
                break;
            case R.id.my_block_item6 :
            {
                Intent it = new Intent();
                it.setClass(this, MyServiceScoreActivity.class);
                startActivity(it);
            }
                break;
            case R.id.my_block_item7:
            {
                Intent it = new Intent();
                it.setClass(this, DateBillReportActivity.class);
                startActivity(it);
            }
                break;
			case R.id.my_block_item8:
			{
				Intent it = new Intent();
				it.setClass(this, WorkRecordActivity.class);
				startActivity(it);
			}
				break;
			case R.id.my_block_item9:{
				Intent it = new Intent();
				it.setClass(this, RestActivity.class);
				startActivity(it);
			}
				break;
			case R.id.my_block_item10:
				{
					// Hands over the cached profile and balance beans; each is whatever the last
					// response left, or null if no response has arrived yet.
					Intent it = new Intent(ActivityMy.this,WithDrawActivity.class);
					it.putExtra("myInfoBean",myInfoBean);
					it.putExtra("balanceBean",mBalanceBean);
					startActivity(it);
				}
				break;
			case R.id.my_zhidu_layout:
				 WebViewActivity.openWebViewActivityWithUrl(this, NetAdapter.getMobilePath(this, "/driverrule.php"));
				break;
			case R.id.mycommit_stats :
				Intent it2 = new Intent();
				it2.setClass(this, ActivityForFragmentNormal.class);
				it2.putExtra("frag", "com.peltevo.carpooltaxi.driver.frag.JDTongjiFrag");
				it2.putExtra("ext_theme", "main");
				startActivity(it2);
				break;
			case R.id.btn_logout :
				logout();
				break;
			case R.id.contacts :
				Intent it3 = new Intent();
				it3.setClass(this,ActivityReadContacts.class);
				it3.putExtra("ext_theme", "main_invser");
				startActivity(it3);
				break;
			case R.id.balance_root:
				Intent it4 = new Intent();
				it4.setClass(this,MoneyRecordActivity.class);
				startActivity(it4);

                break;
			case R.id.layout_driver_star:{
				// loadDriverStarInfo makes this panel visible in the same step that sets
				// mDriverStarInfo, so a tap on the panel usually carries the cached JSON.
				DriverStarListActivity.actionDriverStarListActivity(this,mDriverStarInfo);
			}
				break;
			default :
				break;
		}
	}

	void logout(){
		AlertDialog dialog = new AlertDialog.Builder(this)
		    .setTitle(R.string.dialog_title)
		    .setMessage(R.string.dialog_message_logout)
		    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The stored user is cleared through NetAdapter first. Login then starts with
					// NEW_TASK and CLEAR_TASK, which removes this activity and the rest of its
					// task from the back stack.
					NetAdapter.setUserBean(ActivityMy.this, null, true, null);
					Intent it = new Intent(ActivityMy.this, LoginActivity.class);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(it);
				}
	        })
	        .setNegativeButton(R.string.btn_cancel, null).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Fetches the candidate drivers first; a non-success result shows the server's tip and no
	 * list.
	 */
	void requestChangeGoOrder(){
		WaitingTask.showWait(this);
		NetAdapter.getGoorderChangeDriverList(this,new AsyncStringHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				WaitingTask.closeDialog();
				DriverListBean driverListBean = App.getInstance().getBeanFromJson(responseString,DriverListBean.class);
				if(driverListBean.isResultSuccess()){
					showGiveOutDriverList(driverListBean);
				}else{
					CPDUtil.toastUser(ActivityMy.this,driverListBean.getShowTip(ActivityMy.this));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				WaitingTask.closeDialog();
				CPDUtil.toastUser(ActivityMy.this, R.string.network_err);
			}
		});
	}

	/**
	 * Builds one label per driver in the form name(phone); the index the user picks maps back to
	 * the same position in drivers.drivers. A null bean or null list shows the no_giveout_driver
	 * toast, while an empty list still opens a dialog with a title and no items.
	 */
	void showGiveOutDriverList(final DriverListBean drivers){
		if(drivers!=null&&drivers.drivers!=null){
			String[] items = new String[drivers.drivers.size()];

			for (int i = 0; i < drivers.drivers.size(); i++) {
				DriverBean driver = drivers.drivers.get(i);
				items[i] = driver.name+"("+driver.phone+")";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.please_select_giveout_driver);
			builder.setItems(items, new DialogInterface.OnClickListener() {
			               @Override
			               public void onClick(DialogInterface dialog, int which) {
								 DriverBean bean = drivers.drivers.get(which);
								 showChangeDriverGoorderDialog(bean);
			               }
			           });
			builder.show();
		}else{
			CPDUtil.toastUser(this, R.string.no_giveout_driver);
		}
	}


	void showChangeDriverGoorderDialog(final DriverBean todriver){
		// The message view is built in code so it can use the red main colour and the
		// horizontal-margin padding on all four sides.
		TextView tv = new TextView(this);
		tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
		tv.setTextColor(getResources().getColor(R.color.color_main_red));
		int padding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
		tv.setPadding(padding,padding,padding,padding);
		tv.setText("确定需要和司机 "+todriver.name+" 更换发车顺序吗？");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.input_cancel_title)
		.setView(tv)
		.setNegativeButton(getString(android.R.string.cancel), null)
		.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
					doChangeDriverGoorder(todriver);
	           }
	       });
		builder.show();
	}

	void doChangeDriverGoorder(DriverBean todriver){
		WaitingTask.showWait(this);
		// This overload of the same NetAdapter method carries the chosen driver's id, and its
		// response is read only as a BaseBean result.
		NetAdapter.getGoorderChangeDriverList(this, todriver.driverid, new AsyncStringHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				WaitingTask.closeDialog();
				BaseBean baseBean = App.getInstance().getBeanFromJson(responseString,BaseBean.class);
				if(baseBean.isResultSuccess()){
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ActivityMy.this);
					builder.setTitle("提示");
					builder.setMessage("申请成功，可以联系对方司机尽快确认");
					builder.setCancelable(true);
					builder.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}else{
					CPDUtil.toastUser(ActivityMy.this,baseBean.getShowTip(ActivityMy.this));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				WaitingTask.closeDialog();
				CPDUtil.toastUser(ActivityMy.this,R.string.network_err);
			}
		});
	}

	/**
	 * Unlike showChucheInfo, a non-success result here closes the waiting dialog and shows nothing
	 * else.
	 */
	void showPaibanInfo(){
		WaitingTask.showWait(this);
		NetAdapter.paibanInfo(this, new AsyncStringHandler() {

				    @Override
				    public void onSuccess(int statusCode, Header[] headers, String responseString) {
					    WaitingTask.closeDialog();
					    PaibanInfoBean paibanInfoBean = App.getInstance().getBeanFromJson(
							    responseString, PaibanInfoBean.class);
					    if (paibanInfoBean.isResultSuccess()) {
						    showPaibanInfoDialog(paibanInfoBean.info);
					    }
				    }
	
				    @Override
				    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					    WaitingTask.closeDialog();
					    CPDUtil.toastUser(ActivityMy.this, R.string.network_err);
				    }
			    });
	}
	void showChucheInfo(){
		WaitingTask.showWait(this);
		// The response is parsed as a PaibanInfoBean, as in showPaibanInfo, and its info string
		// goes to the same dialog.
		NetAdapter.addrDriverOrder(this, new AsyncStringHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				WaitingTask.closeDialog();
				PaibanInfoBean paibanInfoBean = App.getInstance().getBeanFromJson(
						responseString, PaibanInfoBean.class);
				if (paibanInfoBean.isResultSuccess()) {
					showPaibanInfoDialog(paibanInfoBean.info);
				}else{
					CPDUtil.toastUser(ActivityMy.this, paibanInfoBean.getShowTip(ActivityMy.this));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				WaitingTask.closeDialog();
				CPDUtil.toastUser(ActivityMy.this, R.string.network_err);
			}
		});
	}
	/**
	 * info is rendered as HTML; the dialog is not cancelable, so it closes only through its
	 * button.
	 */
	void showPaibanInfoDialog(String info){
		TextView tv = new TextView(this);
		tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
		tv.setTextColor(getResources().getColor(R.color.text_color_primary));
		int padding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
		tv.setPadding(padding,padding,padding,padding);
		tv.setText(android.text.Html.fromHtml(info));
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(tv);
		builder.setNegativeButton(R.string.title_i_have_know,null).setCancelable(false);
		builder.create().show();
	}

	private void doGetBalance(){
		// The progress bar's visibility serves as the in-flight flag. For example, requestData
		// calls this, the bar goes from GONE to VISIBLE and the request is sent; a second call
		// before the reply sees VISIBLE and sends nothing. Both callbacks set GONE again, so later
		// calls can send a new request.
		if(mProgressBalance.getVisibility()==View.GONE){
			mProgressBalance.setVisibility(View.VISIBLE);
			NetAdapter.getBalance(this,CPDUtil.getUidFromPassPort(NetAdapter.getPassport(ActivityMy.this)), new AsyncStringHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					// mBalanceBean is replaced on every response, failed results included, so the
					// withdraw screen gets the latest parse.
					mBalanceBean = App.getInstance().getBeanFromJson(responseString,BalanceBean.class);
					if(mBalanceBean.isResultSuccess()){
						mBalance.setText(mBalanceBean.getBalance());
						mBalance.setTextColor(getResources().getColor(R.color.color_main));
					}else{
						CPDUtil.toastUser(ActivityMy.this,mBalanceBean.getShowTip(ActivityMy.this));
					}
					mProgressBalance.setVisibility(View.GONE);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					mProgressBalance.setVisibility(View.GONE);
					CPDUtil.toastUser(ActivityMy.this,R.string.network_err);
				}
			});
		}
	}



	private void displayHeadImageFromNet(String logoUrl) {
		ImageLoader imageLoader = ImgLoaderUtil.getImageLoader(this);
		DisplayImageOptions options = ImgLoaderUtil
				.getDefaultCyrcleDisplayOption(this, R.drawable.img_touxiang);
		// Loads the avatar URL with a round display option whose default image is img_touxiang.
		ImgLoaderUtil.displayUrlAsThumbImage(imageLoader,my_head_img,logoUrl,
				this,8,options);
	}

    private void displayQrcodeFromNet(String qrcode){
        // A null or empty qrcode hides both the QR image and its tip; any other value loads the
        // image and shows both.
        if(TextUtils.isEmpty(qrcode)){
            mTipQr.setVisibility(View.GONE);
            mImgQr.setVisibility(View.GONE);
        }else{
            mTipQr.setText(Html.fromHtml("邀请乘客扫描公众号二维码<br/><br/>Copyright \u00a9 2015 - 2017 <br/>"));
            ImageLoader imageLoader = ImgLoaderUtil.getImageLoader(this);
            DisplayImageOptions options = ImgLoaderUtil.getImgDisplayOption();
            ImgLoaderUtil.displayUrlAsThumbImage(imageLoader, mImgQr, qrcode, this, 2, options);
            mTipQr.setVisibility(View.VISIBLE);
            mImgQr.setVisibility(View.VISIBLE);
        }

    }

	void displayHeadImage(){
		// Does nothing when the saved head file is missing.
		File file = getUsingHeadImageFile();
		if (file.exists()) {
			String filepath = file.getAbsolutePath();
			ImageLoader imageLoader = ImgLoaderUtil.getImageLoader(this);
			// The file path never changes, so the disk cache could still hold the previous picture
			// under the same file URI; removing that entry makes the loader read the new file.
			DiscCacheUtils.removeFromCache(ImageDownloader.Scheme.FILE.wrap(filepath), imageLoader.getDiskCache());
			DisplayImageOptions options = ImgLoaderUtil
					.getDefaultCyrcleDisplayOption(this, R.drawable.img_touxiang);
			ImgLoaderUtil.displayUrlAsThumbImage(imageLoader,my_head_img,
					ImageDownloader.Scheme.FILE.wrap(filepath),
					this,8,options);
		}
	}

	/**
	 * Creates the data directory if it is missing and returns the fixed head.jpg whether or not
	 * that file exists yet; callers check for themselves.
	 */
	File getUsingHeadImageFile(){
		File dir = CPDUtil.appDataDir(this);
		if(!dir.exists()){
			dir.mkdirs();
		}
		File file = new File(dir, "head.jpg");
		return file;
	}

	/**
	 * Camera output target; returns null when appMiddleDir returns null, and both callers turn
	 * that into a failure toast.
	 */
	File getTakeCameraDestMiddleFile() {
		File dirm = CPDUtil.appMiddleDir(this);

		if (dirm != null) {
			File fm = new File(dirm, "middlehead.jpg");
			return fm;
		}
		return null;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Only the head image gets this menu: group 1 with item 1 for gallery and item 2 for
		// camera, the ids that onContextItemSelected checks.
		if (v == my_head_img) {
			menu.setHeaderTitle(R.string.change_headimg);
			menu.add(1, 1, 0, R.string.gallery);
			menu.add(1, 2, 1, R.string.camera);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The group and item ids must match those added in onCreateContextMenu.
		if (item.getGroupId() == 1) {
			if (item.getItemId() == 1) {
				// photo
				Intent intent = new Intent();
				/* 开启Pictures画面Type设定为image */
				intent.setType("image/*");
				/* 使用Intent.ACTION_GET_CONTENT这个Action */
				intent.setAction(Intent.ACTION_GET_CONTENT);
				/* 取得相片后返回本画面 */
				startActivityForResult(intent, RequestGallery);

			} else if (item.getItemId() == 2) {
				// camera
				File file = getTakeCameraDestMiddleFile();
				if (file != null) {
					// The camera writes its image to the middle file, and onActivityResult reads
					// it back by recomputing the same path.
					Uri imageUri = Uri.fromFile(file);
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, RequestCamera);
				}else{
					CPDUtil.toastUser(ActivityMy.this, R.string.external_storage_unavaiable);
				}
			}
		}

		return super.onContextItemSelected(item);
	}
	/**
	 * Three distinct request codes let onActivityResult tell which of the launches has returned.
	 */
	public static final int RequestGallery = 1099;
	public static final int RequestCamera = 1098;
	public static final int RequestCrop = 1110;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK is ignored for all three requests.
		if (resultCode == RESULT_OK ) {
			if (requestCode == RequestGallery) {
                ContentResolver resolver = getContentResolver();
                Uri originalUri = data.getData();
                // The bitmap is loaded only to check that the picked URI decodes; the crop is sent
                // the original URI, not this bitmap.
                try {
                    // 载入所选的图片，能载入才去裁剪
                    Bitmap bm = MediaStore.Images.Media.getBitmap(resolver,
                            originalUri);
                    if (bm != null) {
						// Both sources request a 200 by 200 crop at a 1:1 aspect.
						cropImage(originalUri, 200, 200);
                    }
                } catch (FileNotFoundException e) {
					CPDUtil.toastUser(this, R.string.select_image_failed);
    			} catch (IOException e) {
					CPDUtil.toastUser(this, R.string.select_image_failed);
                }
			} else if (requestCode == RequestCamera) {
				// Recomputes the path used at capture time, because no file reference is kept
				// between the two steps.
				File dest = getTakeCameraDestMiddleFile();

				if (dest != null && dest.exists()) {
					// 如果需要自定义调整图片，需要自行解码图片然后存文件。
					cropImage(Uri.fromFile(dest), 200, 200);
				} else {
					CPDUtil.toastUser(this, R.string.select_image_failed);
				}

			} else if (requestCode == RequestCrop) {
				// Depending on the crop app, the result arrives either as a URI to a file or as a
				// bitmap in the "data" extra; the URI is tried first and the extra is the
				// fallback.
				Uri uri = data.getData();
				Bitmap photo = null;

				if (uri != null) {
					photo = BitmapFactory.decodeFile(uri.getPath());
				}
				if (photo == null) {//部分机型直接传递bitmap
					Bundle extra = data.getExtras();
					if (extra != null) {
						photo = (Bitmap) extra.get("data");
						if (photo != null) {
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						}
					}
				}
				if(photo!=null){
					 // The bitmap is written to head.jpg before the upload, and displayHeadImage
					 // reads that same file after a successful upload.
					 File usingheadimagefile = getUsingHeadImageFile();
					 BitmapUtil.saveBitmap(photo, usingheadimagefile.getAbsolutePath());


					setUserHeadLogo(photo, usingheadimagefile);

				}else{
					CPDUtil.toastUser(this, R.string.select_image_failed);
				}

			}
		}
	}

	/**
	 * Uploads the saved file with a waiting dialog; on success the avatar is redrawn from disk,
	 * otherwise a toast shows the server's tip or a network error.
	 */
	void setUserHeadLogo(Bitmap photo,final File file){
		WaitingTask.showWait(this,R.string.operating_please_wait);
		NetAdapter.setuserhead(this, file,
				new AsyncStringHandler() {

				    @Override
				    public void onSuccess(int statusCode, Header[] headers, String responseString) {
					    WaitingTask.closeDialog();
					    BaseBean baseBean = App.getInstance().getBeanFromJson(responseString, BaseBean.class);
					    if(baseBean.isResultSuccess()){
						    displayHeadImage();
						    CPDUtil.toastUser(ActivityMy.this, R.string.operate_succ);
					    }else{
						    CPDUtil.toastUser(ActivityMy.this, baseBean.getShowTip(ActivityMy.this));
					    }
				    }
	
				    @Override
				    public void onFailure(int statusCode, Header[] headers,
						    String responseString, Throwable throwable) {
					    CPDUtil.toastUser(ActivityMy.this, R.string.retry_network_connect);
					    WaitingTask.closeDialog();
				    }
			    });
	}

	/**
	 * Asks a crop activity, through the action string, for a 1:1 JPEG of the given output size
	 * with return-data set, so the result can carry the bitmap itself. ActivityNotFoundException
	 * is caught for devices with no activity for that action, and the user sees a toast.
	 */
	public void cropImage(Uri uri, int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");

		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true);
		try {
			startActivityForResult(intent, RequestCrop);
		} catch (ActivityNotFoundException e) {
			CPDUtil.toastUser(this, R.string.select_image_failed);
		}
	}


	/**
	 * The screen depends on the profile: a network failure or a non-success result finishes the
	 * activity after the toast.
	 */
	private void requestData(){
		WaitingTask.showWait(this);
		NetAdapter.getMyInfo(this, new AsyncStringHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				WaitingTask.closeDialog();
				myInfoBean = App.getInstance().getBeanFromJson(responseString,MyInfoBean.class);
				if(myInfoBean.isResultSuccess()){
					displayHeadImageFromNet(myInfoBean.logo);
					my_name_tv.setText(myInfoBean.getNameAndPhone(ActivityMy.this));
					mTextCarNum.setText(myInfoBean.carnum);
					// The balance row and its fetch appear only for accounts where isSelf is
					// false; otherwise the row keeps the visibility the layout gives it.
					if(!myInfoBean.isSelf()){
						mBalanceRoot.setVisibility(View.VISIBLE);
						doGetBalance();
					}
                    displayQrcodeFromNet(myInfoBean.qrcode);
				}else{
					CPDUtil.toastUser(ActivityMy.this, myInfoBean.getShowTip(ActivityMy.this));
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				WaitingTask.closeDialog();
				CPDUtil.toastUser(ActivityMy.this, R.string.retry_network_connect);
				finish();
			}
		});
		// The update check starts right after the profile request is sent, without waiting for its
		// reply, and runs in silent mode: no waiting dialog and no toasts.
		checkUpdate(false);
	}
	/**
	 * noWait true is the path for a tap on the version row, with a waiting dialog and result
	 * toasts; false runs silently. A cached successful result skips the network entirely.
	 */
	private void checkUpdate(final boolean noWait){
		if(mUpdateVersionBean!=null&&mUpdateVersionBean.isResultSuccess()){
			checkShowUpdDialog(noWait);
		}else{
			if(noWait){
				WaitingTask.showWait(this);
			}
			NetAdapter.checkUpdate(this, "1",new AsyncNoHandleStateStringHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					if(noWait){
						WaitingTask.closeDialog();
					}

					// An empty body leaves the cache untouched and changes neither the badge nor
					// any dialog.
					if (!TextUtils.isEmpty(responseString)) {
						mUpdateVersionBean = App.getInstance().getBeanFromJson(responseString, UpdateVersionBean.class);
						checkShowUpdDialog(noWait);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					if(noWait){
						CPDUtil.toastUser(ActivityMy.this, R.string.check_ver_failed);
						WaitingTask.closeDialog();
					}
				}
			});
		}
	}

	private void checkShowUpdDialog(final boolean noWait){
		if(mUpdateVersionBean!=null&&mUpdateVersionBean.isResultSuccess()){
			// isnew equal to "1" shows the badge and the upgrade dialog; any other value hides the
			// badge and, in tap mode, toasts that the version is current.
			if("1".equals(mUpdateVersionBean.isnew)){
				mVersionBadge.setVisibility(View.VISIBLE);
				UpdateUtil.getInstance(this).showUpgradeDialog(this, mUpdateVersionBean);
			}else{
				if(noWait){
					CPDUtil.toastUser(this, R.string.ver_tip_is_new);
				}
				mVersionBadge.setVisibility(View.GONE);
			}
		}else{
			if(noWait){
				CPDUtil.toastUser(this, R.string.check_ver_failed);
			}
			mVersionBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * A tip dialog appears only when the bean parses, its result is a success, showTip is true and
	 * tip is not empty; a failed request is silently ignored.
	 */
	private void checkJmState(){
		NetAdapter.getJmState(this, new AsyncNoHandleStateStringHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (!TextUtils.isEmpty(responseString)) {
					JmStateBean jmStateBean = App.getInstance().getBeanFromJson(responseString, JmStateBean.class);
					if(jmStateBean!=null&&jmStateBean.isResultSuccess()&&jmStateBean.showTip()){
						if(!TextUtils.isEmpty(jmStateBean.tip)){
							AlertDialog dialog = new AlertDialog.Builder(ActivityMy.this)
									.setMessage(jmStateBean.tip)
									.setPositiveButton(android.R.string.ok, null)
									.create();
							dialog.show();
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});

	}


	/**
	 * Fills up to three ranking slots from rankList in list order, first entry in the first slot.
	 */
	private void loadDriverStarInfo() {
		NetAdapter.getDriverStarList(this, new AsyncStringHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.i("test",String.valueOf(responseString));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DriverStarBean bean = App.getInstance().getBeanFromJson(responseString, DriverStarBean.class);
				if (bean != null && bean.rankList != null && bean.rankList.size() > 0) {
					mDriverStarInfo = responseString;
					ImageLoader imageLoader = ImgLoaderUtil.getImageLoader(ActivityMy.this);
					DisplayImageOptions imgDisplayOption = ImgLoaderUtil.getDefaultCyrcleDisplayOption(ActivityMy.this,
							R.drawable.img_touxiang);
					mLayoutDriverStar.setVisibility(View.VISIBLE);
					// periodType 2 and 3 each get their own label; every other value falls to the
					// default label.
					switch (bean.periodType) {
						case 2:
							mTvDriverStarPeriodType.setText("上周");
							break;
						case 3:
							mTvDriverStarPeriodType.setText("上月");
							break;
						default:
							mTvDriverStarPeriodType.setText("昨天");
							break;
					}

					DriverStarBean.DriverStar firstStar = bean.rankList.get(0);
					mLayoutDriverStarFirst.setVisibility(View.VISIBLE);
					mTvDriverStarFirst.setText(firstStar.name);
					ImgLoaderUtil.displayUrlAsThumbImage(imageLoader, mIvDriverStarFirst, firstStar.logo,
							ActivityMy.this, 8, imgDisplayOption);

					DriverStarBean.DriverStar secondStar;
					// The second and third slots are shown only when the list has more than one or
					// more than two entries; with two entries, for example, the third layout keeps
					// its layout-defined visibility.
					if (bean.rankList != null && bean.rankList.size() > 1) {
						secondStar = bean.rankList.get(1);
						mLayoutDriverStarSecond.setVisibility(View.VISIBLE);
						mTvDriverStarSecond.setText(secondStar.name);
						ImgLoaderUtil.displayUrlAsThumbImage(imageLoader, mIvDriverStarSecond, secondStar.logo,
								ActivityMy.this, 8, imgDisplayOption);
					}

					DriverStarBean.DriverStar thirdStar;
					if (bean.rankList != null && bean.rankList.size() > 2) {
						thirdStar = bean.rankList.get(2);
						mLayoutDriverStarThird.setVisibility(View.VISIBLE);
						mTvDriverStarThird.setText(thirdStar.name);
						ImgLoaderUtil.displayUrlAsThumbImage(imageLoader, mIvDriverStarThird, thirdStar.logo,
								ActivityMy.this, 8, imgDisplayOption);
					}
				} else {
					// A failed parse, a null list or an empty list hides the whole panel, and
					// mDriverStarInfo keeps its previous value.
					mLayoutDriverStar.setVisibility(View.GONE);
				}
			}
		});
	}
}
