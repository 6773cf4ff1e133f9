/*
 * Shows the entries for one category of personal information over a selectable window of 7, 30 or
 * 90 days; the category is the title passed in through start. initViews reads the title, connects
 * the list to a PersonalListAdapter and loads the default 7 days. Tapping the day row opens a
 * popup under it, dims the screen below with a shared mask view and flips the arrow. Choosing an
 * option stores the new day count, dismisses the popup and reloads. Dismissing fades the mask out
 * and resets the arrow.
 */
package com.tormetra.publiccode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.publiccode.adapter.PersonalListAdapter;
import com.tormetra.publiccode.bean.PersonalInfoEntity;

import java.util.List;

/**
 * 个人信息详情页
 */
public class PersonInfoDetailActivity extends Activity implements View.OnClickListener {

    private ImageView backImage;
    private ImageView arrowImage;
    private TextView calculateText;
    private TextView titleText;
    private LinearLayoutCompat dayDetailLayout;
    private RecyclerView messageList;
    private String pageFromId;
    private PersonalListAdapter adapter;
    /**
     * Wrapper around this activity, used only to look up the day-range label strings.
     */
    private ContextWrapper context;
    private View maskView; // View associated with the popup mask
    /**
     * Day range passed to loadData; it starts at 7 and only the three select methods replace it,
     * each right before a reload.
     */
    private int days = 7;
    /**
     * Intent extra key for the page title
     */
    private static final String KEY_PAGE_FROM_ID = "KEY_PAGE_FROM_ID";

    /**
     * Fades the mask in from transparent to opaque over 300 ms; does nothing until showPopup has
     * created the mask.
     */
    private void showMask() {
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE); // set visible
            // mask's alpha gradient animation
            ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f);
            maskAnim.setDuration(300); // animation duration
            maskAnim.start();
        }
    }

    private void hideMask() {
        if (maskView != null) {
            // mask's alpha gradient animation
            ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f);
            maskAnim.setDuration(300); // animation duration
            maskAnim.start();
            // animation end, set invisible
            maskAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    maskView.setVisibility(View.GONE); // hide
                    arrowImage.setRotation(0);
                }
            });
        }
    }

    private void initViews() {
        // getStringExtra gives null when the activity was opened without going through start, and
        // the header and lookup then use null.
        pageFromId = getIntent().getStringExtra(KEY_PAGE_FROM_ID);
        titleText = findViewById(R.id.tv_title);
        titleText.setText(pageFromId);
        context = new ContextWrapper(this);
        backImage = findViewById(R.id.img_back);
        dayDetailLayout = findViewById(R.id.ll_show_detail_day);
        arrowImage = findViewById(R.id.img_arrows);
        calculateText = findViewById(R.id.tv_calculate);
        messageList = findViewById(R.id.rv_message_list);
        messageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new PersonalListAdapter(this);
        messageList.setAdapter(adapter);
        // loadData needs both the adapter and pageFromId, so it runs only after both are set
        // above.
        loadData();
        // button monitoring
        backImage.setOnClickListener(this);
        dayDetailLayout.setOnClickListener(this);
    }

    /**
     * The given title becomes both the header and the lookup key that loadData uses.
     */
    public static void start(Activity activity, String pageTitle) {
        Intent intent = new Intent(activity, PersonInfoDetailActivity.class);
        intent.putExtra(KEY_PAGE_FROM_ID, pageTitle);
        activity.startActivity(intent);
    }

    /**
     * Each select method follows the same order: close the popup, which fades the mask through the
     * dismiss listener, update the label, store the day count, then reload.
     */
    private void selectSevenDays(PopupWindow popupWindow , View view){
        popupWindow.dismiss();
        calculateText.setText(context.getString(R.string.str_personal_seven_day));
        days = 7;
        loadData();
    }

    private void selectThirtyDays(PopupWindow popupWindow , View view){
        popupWindow.dismiss();
        calculateText.setText(context.getString(R.string.str_personal_thirty_day));
        days = 30;
        loadData();
    }

    private void selectNinetyDays(PopupWindow popupWindow , View view){
        popupWindow.dismiss();
        calculateText.setText(context.getString(R.string.str_personal_ninety_day));
        days = 90;
        loadData();
    }

    private void loadData(){
        // Entries come from PersonalInfoEntity, keyed by the page title and the current day range;
        // setMessages then redraws the whole list.
        List<PersonalInfoEntity.MessageBean> messageBeans = PersonalInfoEntity.getPersonalMessageByTitle(PersonInfoDetailActivity.this, pageFromId, days);
        adapter.setMessages(messageBeans);
    }

    // popup menu
    private void showPopup(View anchor) {
        // The mask is created and added to the window's decor view only once and reused by later
        // popups, so repeated opens do not stack extra views.
        if (maskView == null) {
            // create mask view
            maskView = new View(this);
            maskView.setBackgroundColor(Color.parseColor("#80000000")); // semi-transparent mask
            // add to the root node
            ViewGroup root = (ViewGroup) getWindow().getDecorView();
            root.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        int[] location = new int[2];
        anchor.getLocationOnScreen(location); // get the anchor's position
        // set mask position
        int yPos = location[1] + anchor.getHeight();
        maskView.setY(yPos);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_menu, null);
        // The last argument makes the popup focusable, and with outside touches enabled a tap
        // outside dismisses it and runs the dismiss listener.
        PopupWindow popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // 显示PopupWindow
        popupWindow.showAsDropDown(anchor);
        arrowImage.setRotation(180);
        showMask();

        // An option tap and an outside tap both end in dismissal, so this one listener covers
        // both.
        popupWindow.setOnDismissListener(() -> {
                // call the unmask method when closed
                hideMask();
                });

        RelativeLayout cl_chose_seven_day = dialogView.findViewById(R.id.cl_chose_seven_day);
        RelativeLayout cl_chose_thirty_day = dialogView.findViewById(R.id.cl_chose_thirty_day);
        RelativeLayout cl_chose_ninety_day = dialogView.findViewById(R.id.cl_chose_ninety_day);

        cl_chose_seven_day.setOnClickListener(view -> selectSevenDays(popupWindow , view));

        cl_chose_thirty_day.setOnClickListener(view -> selectThirtyDays(popupWindow , view));

        cl_chose_ninety_day.setOnClickListener(view -> selectNinetyDays(popupWindow , view));
    }

    @Override
    public void onClick(View view) {
        if (view == backImage) {
            finish();
        } else if (view == dayDetailLayout) {
            showPopup(view);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_detail);
        initViews();
    }

}
