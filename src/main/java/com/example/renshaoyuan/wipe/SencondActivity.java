/*
 * Drives an image-editing screen built on two mosaic views, with a five-item grid of tools and a
 * row of five image buttons that pick the stroke mode. Tap handlers set panel and view visibility
 * directly and update shared boolean flags; ishuabi decides whether grid items 1 to 4 respond at
 * all. Two seek bars feed the stroke width and Singleton.radius to mosaicView. The save button
 * starts disabled and is switched by the mode buttons, the clear dialog and three broadcast
 * actions, whose receiver is registered in onCreate and unregistered in onDestroy. Saving uses
 * mosaicView when it is visible and mosaicView1 otherwise.
 */
package com.example.renshaoyuan.wipe;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.lafonapps.common.base.BaseActivity;

import java.util.ArrayList;

import mosicview.MosaicView;
import mosicview.MosaicView1;

/**
 * The activity is itself the seek bar listener, so both bars share the same callbacks and are told
 * apart by view id.
 */
public class SencondActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener{

    MosaicView mosaicView;
    MosaicView1 mosaicView1;
    private boolean ismohu = true;
    private boolean isshezhi = true;
    private GridView gridview;
    GridAdaper gridAdaper;
    ArrayList<ImaegAndText> mGridData;
    ImageView imageView,imageView1,imageView2,imageView3,imageView4,imageView5;
    /**
     * Each isimg flag flips on every tap of its own button and is reset to true when another
     * button in the row is tapped; the highlight is applied only on a tap made while the flag is
     * true.
     */
    private boolean isimg1 = true;
    private boolean isimg2 = true;
    private boolean isimg3 = true;
    private boolean isimg4 = true;
    private boolean isimg5 = true;
    private boolean isimg6 = true;
    /**
     * The imageView1 and imageView5 handlers and grid item 0 set this true, while imageView2, 3
     * and 4 set it false, so in those three modes the settings, undo, redo and clear items ignore
     * taps.
     */
    private boolean ishuabi = true;
    /**
     * Latest flash timer started by bianse; a timer that finishes after a newer one was started
     * leaves this field alone.
     */
    CountDownTimer cdt;
    SeekBar seekBar1,seekBar2;
    ImageView backImg,saveImg;
    Singleton singleton;
    ViewGroup bannerViewContainer;
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Works only on the window's decor view through getWindow(), which the activity already
        // has before super.onCreate runs.
        setStatusBarBackGround();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sencond);
        ishuabi = true;
        // Both views start on the blur effect; grid item 0 and imageView1 restore this same state
        // later.
        mosaicView = findViewById(R.id.myview);
        mosaicView.setEffect(MosaicView.Effect.BLUR);
        mosaicView1 = findViewById(R.id.myview1);
        mosaicView1.setEffect(MosaicView1.Effect.BLUR);

        backImg = findViewById(R.id.fanhui_btn);
        backImg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showNormalDialog();
            }
        });

        saveImg = findViewById(R.id.baocun_btn);
        saveImg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                boolean succced;
                // The imageView2, 3 and 4 modes hide mosaicView, so in those modes the save goes
                // to mosaicView1.
                if (mosaicView.getVisibility()==View.VISIBLE){
                    succced = mosaicView.saveImageToGallery();
                }else {
                    succced = mosaicView1.saveImageToGallery();
                }
                // The interstitial ad follows the toast whether or not the save succeeded.
                if(succced){
                    String text = getResources().getString(R.string.bccg);
                    Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
                    showInterstitialAd();
                }else{
                    String text = getResources().getString(R.string.bcsb);
                    Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
                    showInterstitialAd();
                }
            }
        });

        singleton = Singleton.getInstance();
        // Cleared each time this screen is created, overriding the default of true in Singleton.
        singleton.isquanping = false;

        // The grid listener uses mohuview, shezhiview and imageView1 to imageView5, which are
        // assigned by the two init calls below; this works because no tap can arrive before
        // onCreate returns.
        intiGridView();
        hideActioBar();//隐藏标题

        Singleton.getInstance();
        initMohuAndShezhiView();//初始化mohu和shezhiview
        initMohuView();
        initSeekBarView();//初始化滑动条

        // Save starts grey and disabled; the imageView2 to imageView4 handlers and the "guangbo"
        // and "guangbobobo" broadcasts enable it, while "guangbobo" or a confirmed clear disables
        // it again.
        saveImg.setColorFilter(Color.GRAY);
        saveImg.setEnabled(false);
        registerBoradcastReceiver();

    }

    /** 获取View的Bitmap */
    private Bitmap loadBitmapFromView(View v) {
        // If the view has not been laid out yet, w or h is 0 and Bitmap.createBitmap throws
        // IllegalArgumentException.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looked up once and cached; later calls return the same container.
        if (bannerViewContainer == null) {
            bannerViewContainer = findViewById(R.id.banner1);
        }
        return bannerViewContainer;
    }

    //隐藏标题栏
    public void hideActioBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
//初始化五个功能按钮 图像处理，设置（设置粗细和清晰度）,撤销，恢复，清除
    public void intiGridView(){
        // The add order fixes the positions onItemClick switches on: 0 shows mohuview, 1 shows
        // shezhiview, 2 undoes, 3 calls vdo, 4 opens the clear dialog.
        mGridData = new ArrayList<ImaegAndText>();
        for(int i=0;i<5;i++){
            if(i==0){
                ImaegAndText imaegAndText = new ImaegAndText(R.mipmap.tumo_icon,getResources().getString(R.string.mh));
                mGridData.add(imaegAndText);
            }else {
                if(i==1){
                    ImaegAndText imaegAndText = new ImaegAndText(R.mipmap.shezhi_icon,getResources().getString(R.string.sz));
                    mGridData.add(imaegAndText);
                }else {
                    if(i==2){
                        ImaegAndText imaegAndText = new ImaegAndText(R.drawable.chexiao_icon1,getResources().getString(R.string.cx));
                        mGridData.add(imaegAndText);
                    }else {
                        if(i==3){
                            ImaegAndText imaegAndText = new ImaegAndText(R.drawable.huiche_icon1,getResources().getString(R.string.hc));
                            mGridData.add(imaegAndText);
                        }else {
                            if(i==4){
                                ImaegAndText imaegAndText = new ImaegAndText(R.mipmap.qingchu_icon,getResources().getString(R.string.qc));
                                mGridData.add(imaegAndText);
                            }
                        }
                    }
                }
            }
        }
        gridAdaper = new GridAdaper(this,mGridData);
        gridview = findViewById(R.id.gridview);
        gridview .setAdapter(gridAdaper);
        gridview .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item 0 is the one item not gated by ishuabi, so it is the way back from the
                // imageView2 to imageView4 modes: it restores blur, shows both mosaic views, tints
                // imageView1 and sets ishuabi true.
                if(i==0){
                    if(ismohu){
                        mohuview.setVisibility(View.VISIBLE);
                        ismohu=false;
                    }else {
                        mohuview.setVisibility(View.GONE);
                        ismohu=true;
                    }
                    // Whichever branch the toggle above took, these lines end with mohuview
                    // visible, shezhiview hidden and ismohu false.
                    mohuview.setVisibility(View.VISIBLE);
                    shezhiview.setVisibility(View.GONE);
                    isshezhi = true;
                    ismohu = false;
                    ishuabi = true;
                    mosaicView.setEffect(MosaicView.Effect.BLUR);
                    mosaicView1.setEffect(MosaicView1.Effect.BLUR);
                    mosaicView1.setVisibility(View.GONE);
                    mosaicView.setVisibility(View.VISIBLE);
                    mosaicView1.setVisibility(View.VISIBLE);
                    imageView1.setColorFilter(Color.parseColor("#6FC5DD"));
                    imageView2.setColorFilter(Color.parseColor("#00000000"));
                    imageView3.setColorFilter(Color.parseColor("#00000000"));
                    imageView4.setColorFilter(Color.parseColor("#00000000"));
                    imageView5.setColorFilter(Color.parseColor("#00000000"));
                    bianbaise();
                }else {
                    if(i == 1){
                        // Ignored while ishuabi is false, that is after imageView2, 3 or 4 was the
                        // last mode button tapped.
                        if(ishuabi){
                            shezhiview.setVisibility(View.VISIBLE);
                            isshezhi = false;
                            //只能出现当前一个绘图
                            mohuview.setVisibility(View.GONE);
                            ismohu = true;
                            bianse(i,adapterView);
                        }
                    }else {
                        if(i == 2){
                            if(ishuabi){
                                // Undo and redo act on mosaicView, never on mosaicView1.
                                mosaicView.undo();
                                bianse(i,adapterView);
                            }
                        }else {
                            if(i==3){
                                if(ishuabi){
                                    mosaicView.vdo();
                                    bianse(i,adapterView);
                                }
                            }else {
                                if(i==4){
                                    if(ishuabi){
                                    // show() returns at once, so the flash below runs while the
                                    // dialog is still open; the clear itself happens only on
                                    // confirm.
                                    showNormalDialog1();
                                    bianse(i,adapterView);
                                    }
                                }
                            }
                        }
                    }
                }
                // Only position 0 changes anything in this loop: it tints item 0 and gives items 1
                // to 4 a transparent tint; for other positions the loop body does nothing.
                for (int j = 0; j < adapterView.getCount(); j++) {

                    GridView gridView = (GridView) adapterView;
                    // getChildAt indexes the children currently laid out, so j matches the adapter
                    // position only while the first item is also the first child.
                    ImageView imageView = gridView.getChildAt(j).findViewById(R.id.ItemImage);
                    if (i == 0){
                        if (i == j) {
                            imageView.setColorFilter(Color.parseColor("#6FC5DD"));
                        }else{
                            imageView.setColorFilter(Color.parseColor("#00000000"));
                        }
                    }
                }
            }
        });
    }

    LinearLayout mohuview,shezhiview;
    public void initMohuAndShezhiView() {
        mohuview = findViewById(R.id.mohuview);
        shezhiview = findViewById(R.id.shezhiview);
        mohuview.setVisibility(View.VISIBLE);
        shezhiview.setVisibility(View.GONE);
    }
    //名为返回原始状态
    public void originalState() {
        shezhiview.setVisibility(View.GONE);
        mohuview.setVisibility(View.GONE);
        ismohu = true;
        isshezhi = true;
    }
    public void initMohuView() {//初始化图像处理view
        imageView1 = findViewById(R.id.first_btn);
        // imageView1 starts highlighted, matching the blur effect set in onCreate.
        imageView1.setColorFilter(Color.parseColor("#6FC5DD"));
        imageView2 = findViewById(R.id.second_btn);
        imageView3 = findViewById(R.id.third_btn);
        imageView4 = findViewById(R.id.fourth_btn);
        imageView5 = findViewById(R.id.fiveth_btn);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: isimg1 starts true, so the first tap tints the button and sets false; a
                // second tap only flips it back to true and leaves the tint, and a tap on any
                // other button resets it to true.
                if(isimg1){
                    imageView1.setColorFilter(Color.parseColor("#6FC5DD"));
                    isimg1 = false;
                }else {
                    isimg1 = true;
                }
                imageView2.setColorFilter(Color.parseColor("#00000000"));
                imageView3.setColorFilter(Color.parseColor("#00000000"));
                imageView4.setColorFilter(Color.parseColor("#00000000"));
                imageView5.setColorFilter(Color.parseColor("#00000000"));
                isimg2 = true;
                isimg3 = true;
                isimg4 = true;
                isimg5 = true;
                isimg6 = true;
                ishuabi = true;
                // Only mosaicView is shown here; mosaicView1 keeps whatever visibility it had.
                mosaicView.setVisibility(View.VISIBLE);
                isshezhi = true;
                ismohu = false;
                mosaicView.setEffect(MosaicView.Effect.BLUR);
                mosaicView1.setEffect(MosaicView1.Effect.BLUR);
                bianbaise();
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isimg2){
                    imageView2.setColorFilter(Color.parseColor("#6FC5DD"));
                    isimg2 = false;
                }else {
                    isimg2 = true;
                }
                imageView1.setColorFilter(Color.parseColor("#00000000"));
                imageView3.setColorFilter(Color.parseColor("#00000000"));
                imageView4.setColorFilter(Color.parseColor("#00000000"));
                imageView5.setColorFilter(Color.parseColor("#00000000"));
                isimg1 = true;
                isimg3 = true;
                isimg4 = true;
                isimg5 = true;
                isimg6 = true;
                // Locks grid items 1 to 4 and hides mosaicView, so the save handler then targets
                // mosaicView1.
                ishuabi = false;
                mosaicView.setVisibility(View.GONE);
                // The imageView2, 3 and 4 handlers differ only in the string passed to setMoshi:
                // "yuanquan", "chuizhi" or "shuipin".
                mosaicView1.setMoshi("yuanquan");
                bianhuise();
                // Entering one of these modes enables save at once, without waiting for a
                // broadcast.
                saveImg.setColorFilter(Color.parseColor("#00000000"));
                saveImg.setEnabled(true);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isimg3){
                    imageView3.setColorFilter(Color.parseColor("#6FC5DD"));
                    isimg3 = false;
                }else {
                    isimg3 = true;
                }
                imageView2.setColorFilter(Color.parseColor("#00000000"));
                imageView1.setColorFilter(Color.parseColor("#00000000"));
                imageView4.setColorFilter(Color.parseColor("#00000000"));
                imageView5.setColorFilter(Color.parseColor("#00000000"));
                isimg2 = true;
                isimg1 = true;
                isimg4 = true;
                isimg5 = true;
                isimg6 = true;
                ishuabi = false;
                mosaicView.setVisibility(View.GONE);
                mosaicView1.setMoshi("chuizhi");
                bianhuise();

                saveImg.setColorFilter(Color.parseColor("#00000000"));
                saveImg.setEnabled(true);
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isimg4){
                    imageView4.setColorFilter(Color.parseColor("#6FC5DD"));
                    isimg4 = false;
                }else {
                    isimg4 = true;
                }
                imageView2.setColorFilter(Color.parseColor("#00000000"));
                imageView3.setColorFilter(Color.parseColor("#00000000"));
                imageView1.setColorFilter(Color.parseColor("#00000000"));
                imageView5.setColorFilter(Color.parseColor("#00000000"));
                isimg2 = true;
                isimg3 = true;
                isimg1 = true;
                isimg5 = true;
                isimg6 = true;
                ishuabi = false;
                mosaicView.setVisibility(View.GONE);
                mosaicView1.setMoshi("shuipin");
                bianhuise();

                saveImg.setColorFilter(Color.parseColor("#00000000"));
                saveImg.setEnabled(true);
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isimg5){
                    imageView5.setColorFilter(Color.parseColor("#6FC5DD"));
                    isimg5 = false;
                }else {
                    isimg5 = true;
                }
                imageView2.setColorFilter(Color.parseColor("#00000000"));
                imageView3.setColorFilter(Color.parseColor("#00000000"));
                imageView1.setColorFilter(Color.parseColor("#00000000"));
                imageView4.setColorFilter(Color.parseColor("#00000000"));
                isimg2 = true;
                isimg3 = true;
                isimg1 = true;
                isimg4 = true;
                isimg6 = true;
                // Same as imageView1 except for the GRID effect; mosaicView1's effect is left
                // untouched.
                ishuabi = true;
                mosaicView.setVisibility(View.VISIBLE);
                mosaicView.setEffect(MosaicView.Effect.GRID);
                bianbaise();
            }
        });
    }


    public void initSeekBarView() {
        seekBar1 = findViewById(R.id.seekbar1);
        seekBar1.setOnSeekBarChangeListener(this);
        seekBar2 = findViewById(R.id.seekbar2);
        seekBar2.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (seekBar.getId()) {
            // Width follows every progress step while dragging; seekbar2 has no case here.
            case R.id.seekbar1:
                System.out.println("seekbar1的值是："+seekBar.getProgress());
                mosaicView.setPathWidth(seekBar.getProgress());
                break;

        }
        //当改变时调用
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //开始时调用
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        switch (seekbar.getId()){
            // seekbar2 takes effect only when the thumb is released; Singleton.radius is written
            // before setqiangdu(), which takes no argument.
            case R.id.seekbar2:
                Singleton.radius = seekbar.getProgress();
                mosaicView.setqiangdu();
                break;
        }
    }

    public void setStatusBarBackGround(){
        Window window = getWindow();
        // The translucent flag lets content draw under the status bar; a black view of the status
        // bar's height is then added at the top of the decor view over that area.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
        View statusBarView = new View(window.getContext());
        int statusBarHeight = getStatusBarHeight(window.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        layoutParams.gravity= Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(Color.parseColor("#000000"));
        decorViewGroup.addView(statusBarView);
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        // Looks up the platform dimension by name; if it is missing the id is 0, the height stays
        // 0 and the added strip has no height.
        int resourceId = res.getIdentifier("status_bar_height", "dimen","android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Flashes item k for 100 ms: onTick re-applies the highlight about every 1 ms, and onFinish
     * clears it. Each timer keeps its own view, so a second tap within 100 ms clears both items.
     */
    public void bianse(int k,AdapterView adapterView){
        GridView gridView = (GridView) adapterView;
        // Also stored in the imageView field, so that field holds the last flashed grid icon.
        imageView = gridView.getChildAt(k).findViewById(R.id.ItemImage);
        final ImageView itemImage = imageView;
        cdt = new CountDownTimer(100,1) {
            @Override
            public void onTick(long l) {
                itemImage.setColorFilter(Color.parseColor("#6FC5DD"));
            }

            @Override
            public void onFinish() {
                itemImage.setColorFilter(Color.parseColor("#00000000"));
                // Only the timer still referenced by cdt clears it, so an older timer finishing
                // late cannot drop a newer one.
                if(cdt == this){
                    cdt.cancel();
                    cdt = null;
                }
            }
        };
        cdt.start();
    }
    /**
     * Exit confirmation: confirm finishes the activity, cancel just closes the dialog.
     */
    private void showNormalDialog(){
        /* @setIcon 设置对话框图标
         * @setTitle 设置对话框标题
         * @setMessage 设置对话框消息提示
         */
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setIcon(R.drawable.logomain);

        normalDialog.setTitle(getResources().getString(R.string.ts));
        normalDialog.setMessage(getResources().getString(R.string.sftc));
        normalDialog.setPositiveButton(getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        normalDialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }
    /**
     * Clear confirmation opened from grid item 4.
     */
    private void showNormalDialog1(){
        /* @setIcon 设置对话框图标
         * @setTitle 设置对话框标题
         * @setMessage 设置对话框消息提示
         */
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setIcon(R.drawable.logomain);

        normalDialog.setTitle(getResources().getString(R.string.ts));
        normalDialog.setMessage(getResources().getString(R.string.sfqc));
        normalDialog.setPositiveButton(getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
//                        进行清楚操作
                        mosaicView.clear();
                        // After the clear, save is grey and disabled again, as it was when the
                        // screen opened.
                        saveImg.setColorFilter(Color.GRAY);
                        saveImg.setEnabled(false);
                    }
                });
        normalDialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * bianhuise sets the shared ishuise flag and bianbaise clears it; each then calls
     * notifyDataSetChanged so the grid rebinds its items with the new flag.
     */
    public void bianhuise() {
        singleton.ishuise=true;
        gridAdaper.notifyDataSetChanged();
    }
    public void bianbaise() {
        singleton.ishuise=false;
        gridAdaper.notifyDataSetChanged();
    }

    /**
     * "guangbo" and "guangbobobo" both enable save and "guangbobo" disables it; the filter built
     * in registerBoradcastReceiver lets only these three actions through.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("guangbo")) {
                System.out.println("收到广播");
                saveImg.setColorFilter(Color.parseColor("#00000000"));
                saveImg.setEnabled(true);
            } else if(action.equals("guangbobo")){
                saveImg.setColorFilter(Color.GRAY);
                saveImg.setEnabled(false);
            } else if(action.equals("guangbobobo")){
                saveImg.setColorFilter(Color.parseColor("#00000000"));
                saveImg.setEnabled(true);
            }
        }
    };

    /**
     * Called once from onCreate and paired with unregisterReceiver in onDestroy.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("guangbo");
        myIntentFilter.addAction("guangbobo");
        myIntentFilter.addAction("guangbobobo");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate, so it is released when the screen goes away.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
