/*
 * Builds the home screen of a private-space app: a banner carousel sized from the screen width and
 * a three-column grid of function tiles, both leading into openFunction, which opens the photo,
 * video, audio, feedback, password or icon-replacement screens. Banner taps go through
 * dispatchClick, which remaps banner positions onto tile indexes. When the private space is active
 * but storage permission is missing, the password tile asks for permission with request code 5000.
 * A grant, reported through EasyPermissions or through onActivityResult with that code, shows a
 * loading dialog, migrates the database and posts message 106, which closes the dialog a second
 * later.
 */
package com.cy.privatespace.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.privatespace.ChangePwdActivity;
import com.cy.privatespace.CustomerServiceActivity;
import com.cy.privatespace.EncyMusicPackageActivity;
import com.cy.privatespace.EncyPhotoPackageActivity;
import com.cy.privatespace.EncyVideoPackageActivity;
import com.cy.privatespace.R;
import com.cy.privatespace.ReplaceAppIconActivity;
import com.cy.privatespace.SetPwdActivity;
import com.cy.privatespace.adapter.FunctionAdapter;
import com.cy.privatespace.adapter.ImageAdapter;
import com.cy.privatespace.base.BaseFragment;
import com.cy.privatespace.entity.DataBean;
import com.cy.privatespace.entity.Functionbean;
import com.cy.privatespace.view.LoadingDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;


import app.ads.MembershipManager;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import app.device.AppPrefs;
import app.device.AppUtils;
import app.device.DbMigrator;
import app.device.DeviceUtils;
import app.device.FileUtil;
import app.device.MediaFormatUtil;
import app.device.PasswordStore;
import app.device.PermissionConstants;
import app.device.RepeatChecker;
import app.device.UserPrefs;

public class HomeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    private Banner banner;
    /**
     * Tile models in grid order, filled once in initUI; the position of each entry is the index
     * that openFunction switches on.
     */
    private List<Functionbean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageAdapter arch_adapter;
    private Activity activity;
    /**
     * Overwritten by each openFunction call; the starting value 1001 lies outside the 0–5 range
     * that openFunction handles.
     */
    private int selectedIndex = 1001;
    /**
     * Shared loading dialog, non-null from its creation in showLoadingDialog until it is
     * dismissed, when onLoadingDismiss resets it to null, so at most one is held at a time.
     */
    public LoadingDialog loadingDialog;

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the fragment; only message 106, the delayed close signal posted after a migration, is acted
     * on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 106) {
                // The dialog may already be gone, with its dismiss listener having cleared the
                // field.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initStatusBar(rootView, true);
        initUI(rootView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the helpers in initUI and openFunction that need a context; onAttach runs
        // before the view is created, so initUI can rely on it.
        this.activity = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private void initUI(View view) {
        banner = view.findViewById(R.id.banner);
        recyclerView = view.findViewById(R.id.list_item);
        // The banner spans the screen width minus 32dp and keeps a 2.4:1 ratio: on a 1080px screen
        // where 32dp is 96px, it is 984px wide and (int)(984 / 2.4) = 410px tall.
        int width = AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 32);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        params.width = width;
        params.height = (int) (width / 2.4);
        banner.setLayoutParams(params);
        arch_adapter = new ImageAdapter(getActivity(), DataBean.getData(activity));
        banner.setAdapter(arch_adapter).setIndicator(new CircleIndicator(activity));
        //设置监听
        arch_adapter.setOnImageClickListener(index -> {
            dispatchClick(index);
        });
        // This order fixes the indexes openFunction receives: 0 photos, 1 videos, 2 audio, 3
        // feedback, 4 password, 5 hide.
        list.add(new Functionbean(R.drawable.home_tile_photo, "私人图片", true));
        list.add(new Functionbean(R.drawable.home_tile_video, "私密视频", true));
        list.add(new Functionbean(R.drawable.home_tile_audio, "隐私音频", true));
        list.add(new Functionbean(R.drawable.home_tile_feedback, "意见反馈", false));
        list.add(new Functionbean(R.drawable.home_tile_password, "设置/更换密码", false));
        // For one channel value the hide tile is left out, so the grid holds five tiles and index
        // 5 cannot come from it.
        String channel = DeviceUtils.getUmengChannel(activity);
        if (!channel.equals("xiaomi"))
            list.add(new Functionbean(R.drawable.home_tile_hide, "隐藏我", false));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Adds 10 pixels above every item except adapter position 0.
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        FunctionAdapter functionAdapter = new FunctionAdapter(list, activity);
        recyclerView.setAdapter(functionAdapter);

        functionAdapter.setOnItemClickListener(new FunctionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                openFunction(index);
            }
        });
    }

    /**
     * Banner positions 0–2 map to the same tile indexes, and positions 3 and 4 skip the feedback
     * tile to open the password and hide screens. Position 5 runs a membership check of type 6
     * whose callbacks do nothing here. Any other position is ignored.
     */
    private void dispatchClick(int index) {
        switch (index) {
            case 0:
                openFunction(0);
                break;
            case 1:
                openFunction(1);
                break;
            case 2:
                openFunction(2);
                break;
            case 3:
                openFunction(4);
                break;
            case 4:
                openFunction(5);
                break;
            case 5:
                MembershipManager.getInstance().checkMembership(activity, 6, true, new MembershipManager.MembershipCallback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
        }
    }

    /**
     * Sets only the top offset and leaves the other sides of the Rect as they are. Position 0 gets
     * no gap, so in a three-column grid the second and third cells of the first row still get
     * space above them.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = space;
            }
        }
    }

    /**
     * Clearing the field makes the next showLoadingDialog build a fresh dialog instead of
     * returning one that was already dismissed.
     */
    private void onLoadingDismiss(DialogInterface dialog) {
        loadingDialog = null;
    }

    /**
     * Returns the held dialog unchanged if there is one, so context and msg only take effect when
     * the dialog is first created; the caller still has to call show().
     */
    public LoadingDialog showLoadingDialog(Activity context, String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setMessage(msg);
            loadingDialog.setOnDismissListener(dialog -> {
                onLoadingDismiss(dialog);
            });
            // Back presses are consumed through isBackKey, so the dialog closes only through
            // message 106 or an explicit dismiss.
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return isBackKey(dialog, keyCode, event);
            });
        }
        return loadingDialog;
    }

    /**
     * The index is recorded and the event reported before the switch, even when a guard then
     * returns early. Each case first asks RepeatChecker about its own numeric key and drops a
     * repeated tap. The three media cases also return without doing anything on an emulator.
     */
    private void openFunction(int index) {
        selectedIndex = index;
        DeviceUtils.reportEvent(activity, "激活");
        switch (index) {
            case 0:
                if (RepeatChecker.isRepeat(2131821007)) {
                    return;
                }
                if (FileUtil.isEmulator(activity)) {
                    return;
                }
                AppUtils.logHideAction(activity, 1, "点击");
                startActivity(new Intent(activity, EncyPhotoPackageActivity.class));
                break;
            case 1:
                if (RepeatChecker.isRepeat(2131821010)) {
                    return;
                }
                if (FileUtil.isEmulator(activity)) {
                    return;
                }
                AppUtils.logHideAction(activity, 2, "点击");
                startActivity(new Intent(activity, EncyVideoPackageActivity.class));
                break;
            case 2:
                if (RepeatChecker.isRepeat(2131821006)) {
                    return;
                }
                if (FileUtil.isEmulator(activity)) {
                    return;
                }
                AppUtils.logHideAction(activity, 7, "点击");
                // The external-storage scan is started before the audio screen opens.
                MediaFormatUtil.scanExternalStorage(getActivity());
                startActivity(new Intent(activity, EncyMusicPackageActivity.class));
                break;
            case 3:
                if (RepeatChecker.isRepeat(2131820867)) {
                    return;
                }
                startActivity(new Intent(activity, CustomerServiceActivity.class));
                break;
            case 4:
                if (RepeatChecker.isRepeat(2131820959)) {
                    return;
                }
                // While the private space is active, the password screens are not opened without
                // storage permission. The request uses code 5000, which onPermissionsDenied and
                // onActivityResult match.
                if (DeviceUtils.isPrivateSpaceActive(getActivity()) && !DeviceUtils.hasPermissions(getActivity(), PermissionConstants.STORAGE_PERMISSIONS)) {
                    DeviceUtils.requestStoragePermission(getActivity(), 5000, null);
                    return;
                }
                Intent intent = new Intent();
                // A stored password leads to the change screen; otherwise the set screen opens
                // with the setpwd flag.
                if (PasswordStore.isPasswordStored()) {
                    //修改密码
                    intent.setClass(activity, ChangePwdActivity.class);
                } else {
                    //设置密码
                    intent.setClass(activity, SetPwdActivity.class);
                    intent.putExtra("setpwd", true);
                }
                startActivity(intent);
                break;
            case 5:
                if (RepeatChecker.isRepeat(2131821008)) {
                    return;
                }
                AppUtils.logHideAction(activity, 4, "点击");
                startActivityForResult(new Intent(activity, ReplaceAppIconActivity.class), 100);
                break;
        }
    }

    /**
     * Acts only when the first granted permission equals the first storage permission, whatever
     * the request code. It then shows the loading dialog, calls the database migration and
     * schedules message 106 to close the dialog after 1000 ms.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if ((perms.get(0)).equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
            showLoadingDialog(getActivity(), "请稍等，正在努力加载中...").show();
            DbMigrator.migrateDatabase(getActivity());
            handler.sendEmptyMessageDelayed(106, 1 * 1000);
        }
    }

    /**
     * A denial of request 5000 is recorded by setting the storage state flag to true; denials for
     * other codes are ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 5000) {
            AppPrefs.setStorageState(activity, true);
        }
    }

    /**
     * Returns true, consuming the event, for back-key events with repeat count 0. Other keys and
     * repeated back events return false and get default handling.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
        //按返回键不关闭
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0;
    }

    /**
     * A dialog that DeviceUtils reports as showing is dismissed first. The results then go to
     * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        if (DeviceUtils.getShowingDialog() != null) {
            DeviceUtils.getShowingDialog().dismiss();
        }
        EasyPermissions.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults,
                this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner data is reloaded on every resume; the null check skips this until initUI has
        // created the adapter.
        if (arch_adapter != null) {
            arch_adapter.setDatas(DataBean.getData(activity));
        }
    }

    /**
     * Code 5000 is handled here as well. If storage is now granted, the relogin flag is cleared
     * and the same loading and migration steps as in onPermissionsGranted run. Other codes, 100
     * included, do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000) {
            if (DeviceUtils.hasPermissions(getActivity(), PermissionConstants.STORAGE_PERMISSIONS)) {
                UserPrefs.clearNeedRelogin(getActivity());
                showLoadingDialog(getActivity(), "请稍等，正在努力加载中...").show();
                DbMigrator.migrateDatabase(getActivity());
                handler.sendEmptyMessageDelayed(106, 1 * 1000);
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
