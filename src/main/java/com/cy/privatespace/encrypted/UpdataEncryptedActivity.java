/*
 * Runs one screen in three modes, chosen by the title text: filling in security questions when the
 * encrypted table is empty, verifying the stored answers when it has rows, and, after a
 * verification without the forget flag, editing them. initViews reads the table to pick the mode
 * and show the stored questions. initListeners wires the answer fields, the question pickers and
 * the submit button. The submit handler branches on the title to compare answers, update rows or
 * insert rows. SpUtils preferences hold shared state, and the "forget" key is written by
 * WayBackActivity.
 */
package com.cy.privatespace.encrypted;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.R;
import com.cy.privatespace.SetPwdActivity;

import device.info.DeviceUtils;

import app.db.DatabaseHelper;

import preferences.SpUtils;

public class UpdataEncryptedActivity extends Activity {

    private TextView problemView1, problemView2, problemView3, titleView,
            errorView, tipView;
    private Button submitButton;
    private ImageView arrowView1, arrowView2, arrowView3;
    private EditText answer1Edit, answer2Edit, answer3Edit;
    private RelativeLayout backLayout;
    private ScrollView scrollView;

    /**
     * Taken from the DatabaseHelper singleton in onCreate before either init method runs, since
     * both of them query the encrypted table.
     */
    private SQLiteDatabase database;

    /**
     * Counts pauses while the forget flag is set. It starts at 1, the first pause raises it to 2,
     * and every later pause finishes the activity.
     */
    private int step = 1;

    private void initViews() {
        errorView = (TextView) findViewById(R.id.error_warning);
        answer1Edit = (EditText) findViewById(R.id.encrypted_answer1_text);
        answer2Edit = (EditText) findViewById(R.id.encrypted_answer2_text);
        answer3Edit = (EditText) findViewById(R.id.encrypted_answer3_text);
        submitButton = (Button) findViewById(R.id.updata_encrypted_button);
        problemView1 = (TextView) findViewById(R.id.encrypted_problem_1);
        problemView2 = (TextView) findViewById(R.id.encrypted_problem_2);
        problemView3 = (TextView) findViewById(R.id.encrypted_problem_3);
        titleView = (TextView) findViewById(R.id.updata_encrypted_title);
        tipView = (TextView) findViewById(R.id.updata_encrypted_tip);
        arrowView1 = (ImageView) findViewById(R.id.encrypted_answer1_arrow);
        arrowView2 = (ImageView) findViewById(R.id.encrypted_answer2_arrow);
        arrowView3 = (ImageView) findViewById(R.id.encrypted_answer3_arrow);
        backLayout = (RelativeLayout) findViewById(R.id.updata_back_layout);
        scrollView = (ScrollView) findViewById(R.id.encrypted_layout);
        backLayout = (RelativeLayout) findViewById(R.id.updata_back_layout);

        // When the title still holds the fill-mode text from the layout, the three chosen-question
        // preferences are reset to empty before any question is picked.
        String title1 = "填写密保问题";
        if (titleView.getText().toString().trim().equals(title1)) {
            SpUtils.putString(getApplication(), "problem1", "");
            SpUtils.putString(getApplication(), "problem2", "");
            SpUtils.putString(getApplication(), "problem3", "");
        }
        // Any row in encrypted means questions were already saved. The screen then switches to the
        // verification title and tip, hides the picker arrows and shows the stored questions in
        // black.
        Cursor cursor = database.rawQuery("select * from encrypted", null);
        if (cursor.getCount() != 0) {
            titleView.setText("验证密保问题");
            tipView.setText("以下是您设置的密保问题，请依次做出回答，以便进行确认");
            arrowView1.setVisibility(View.INVISIBLE);
            arrowView2.setVisibility(View.INVISIBLE);
            arrowView3.setVisibility(View.INVISIBLE);
            problemView1.setTextColor(this.getResources().getColor(R.color.black));
            problemView2.setTextColor(this.getResources().getColor(R.color.black));
            problemView3.setTextColor(this.getResources().getColor(R.color.black));

            // Stored questions are joined, then split on the full-width question mark that each
            // one is expected to end with. Example: rows "A？", "B？" and "C？" join to "A？B？C？";
            // split gives "A", "B" and "C", since the trailing empty piece is dropped, and the
            // mark is appended again for display. The indexing below needs at least three pieces.
            String problems = "";
            Cursor cursor1 = database.query("encrypted", new String[]{"problem"},
                    null, null, null, null, null);
            while (cursor1.moveToNext()) {
                String problem = cursor1.getString(cursor1
                        .getColumnIndex("problem"));
                problems += problem;
            }
            String[] queType = problems.split("\\？");
            problemView1.setText(queType[0].toString() + "？");
            problemView2.setText(queType[1].toString() + "？");
            problemView3.setText(queType[2].toString() + "？");
        }
        // Registered once here; the listener then runs on every layout pass of the window.
        adjustScrollForKeyboard(scrollView);
    }

    private void initListeners() {
        // All three callbacks hide the error message, so any edit of the first answer clears an
        // earlier complaint.
        answer1Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                errorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                errorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                errorView.setVisibility(View.INVISIBLE);
            }
        });
        // The same error clearing, for the second answer.
        answer2Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                errorView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                errorView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {
                errorView.setVisibility(View.INVISIBLE);

            }
        });
        // The same error clearing, for the third answer.
        answer3Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                errorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                errorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                errorView.setVisibility(View.INVISIBLE);
            }
        });
        // Reads all three questions and answers, trimmed, then branches on the current title to
        // verify, update or insert. The title is set by the layout, by initViews or by a
        // successful verification.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String problem1 = problemView1.getText().toString().trim();
                String problem2 = problemView2.getText().toString().trim();
                String problem3 = problemView3.getText().toString().trim();
                String result1 = answer1Edit.getText().toString().trim();
                String result2 = answer2Edit.getText().toString().trim();
                String result3 = answer3Edit.getText().toString().trim();
                String title = titleView.getText().toString().trim();
                if (title.equals("验证密保问题")) {
                    // Each stored answer is prefixed with the full-width mark, so rows "x", "y"
                    // and "z" build "？x？y？z" and the split yields "", "x", "y" and "z". Answers
                    // therefore sit at indexes 1 to 3, and with fewer than three results the
                    // handler returns with no message. An answer containing the mark would shift
                    // these pieces.
                    String answer = "";
                    Cursor cursor2 = database.query("encrypted",
                            new String[]{"result"}, null, null, null, null,
                            null);
                    while (cursor2.moveToNext()) {
                        String result = cursor2.getString(cursor2
                                .getColumnIndex("result"));
                        answer += "？" + result;
                    }
                    String[] str = answer.split("\\？");
                    if (null == str || str.length < 4) {
                        return;
                    }
                    // Answers are checked in order, and the first mismatch names which question
                    // failed. The trimmed input must equal the stored text exactly.
                    if (!result1.equals(str[1].toString())) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText("问题一答案有误");
                        return;
                    }
                    if (!result2.equals(str[2].toString())) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText("问题二答案有误");
                        return;
                    }
                    if (!result3.equals(str[3].toString())) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText("问题三答案有误");
                        return;
                    }
                    // Without the forget flag, a correct verification turns the screen into edit
                    // mode in place. The title changes, the questions reset to the placeholder
                    // prompt, the answers are cleared, and the question views become clickable
                    // again. With the flag set (WayBackActivity sets it), the user is sent to
                    // SetPwdActivity instead.
                    String forget = SpUtils.getString(getApplication(), "forget", "");
                    if (null == forget || forget.equals("")||forget.isEmpty()) {
                        titleView.setText("修改密保问题");
                        tipView.setText("为了避免遗忘，请您填写真实信息，这将帮助您以后通过回答问题快速找回密码");
                        problemView1.setText("请选择密保问题");
                        problemView2.setText("请选择密保问题");
                        problemView3.setText("请选择密保问题");
                        answer1Edit.setText("");
                        answer2Edit.setText("");
                        answer3Edit.setText("");
                        arrowView1.setVisibility(View.VISIBLE);
                        arrowView2.setVisibility(View.VISIBLE);
                        arrowView3.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.INVISIBLE);
                        problemView1.setClickable(true);
                        problemView2.setClickable(true);
                        problemView3.setClickable(true);
                        Toast.makeText(UpdataEncryptedActivity.this,
                                "验证密保问题成功！", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(UpdataEncryptedActivity.this,
                                SetPwdActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else if (title.equals("修改密保问题")) {

                    // Every question must be moved off the placeholder prompt and every answer
                    // must be non-empty. The placeholder compared here is the same text that edit
                    // mode writes into the question views.
                    if (problem1.equals("请选择密保问题")
                            || problem2.equals("请选择密保问题")
                            || problem3.equals("请选择密保问题")
                            || null == result1 || result1.equals("") || result1.isEmpty()
                            || null == result2 || result2.equals("") || result2.isEmpty()
                            || null == result3 || result3.equals("") || result3.isEmpty()) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText("请填写全部问题答案");
                        return;
                    }

                    // Overwrites the rows with _id 1, 2 and 3 in place, so those must be the three
                    // rows created in fill mode. An update whose _id matches no row changes
                    // nothing.
                    try {
                        ContentValues cv1 = new ContentValues();
                        cv1.put("problem", problem1);
                        cv1.put("result", result1);
                        database.update("encrypted", cv1, "_id=?", new String[]{"1"});

                        ContentValues cv2 = new ContentValues();
                        cv2.put("problem", problem2);
                        cv2.put("result", result2);
                        database.update("encrypted", cv2, "_id=?", new String[]{"2"});

                        ContentValues cv3 = new ContentValues();
                        cv3.put("problem", problem3);
                        cv3.put("result", result3);
                        database.update("encrypted", cv3, "_id=?", new String[]{"3"});

                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The toast and finish sit in finally, so they run whether the updates
                        // complete or throw.
                        Toast.makeText(getApplicationContext(), "修改密保问题成功！",
                                Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    // Fill mode, reached when the table was empty at start. The same completeness
                    // check applies before anything is stored.
                    if (problem1.equals("请选择密保问题")
                            || problem2.equals("请选择密保问题")
                            || problem3.equals("请选择密保问题")
                            || null == result1 || result1.equals("") || result1.isEmpty()
                            || null == result2 || result2.equals("") || result2.isEmpty()
                            || null == result3 || result3.equals("") || result3.isEmpty()) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText("请填写全部问题答案");
                        return;
                    }
                    // Answers are also kept in preferences under result1 to result3. They are
                    // written before the inserts, so they persist even if an insert throws.
                    SpUtils.putString(UpdataEncryptedActivity.this.getApplication(),
                            "result1", result1);
                    SpUtils.putString(UpdataEncryptedActivity.this.getApplication(),
                            "result2", result2);
                    SpUtils.putString(UpdataEncryptedActivity.this.getApplication(),
                            "result3", result3);
                    try {
                        // Three inserts in question order let the database assign the _id values.
                        // The edit branch later updates rows 1 to 3, and the verification branch
                        // reads results in query order.
                        database.execSQL(
                                "insert into encrypted(problem,result) values(?,?);",
                                new Object[]{problem1, result1});
                        database.execSQL(
                                "insert into encrypted(problem,result) values(?,?);",
                                new Object[]{problem2, result2});
                        database.execSQL(
                                "insert into encrypted(problem,result) values(?,?);",
                                new Object[]{problem3, result3});

                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Toast.makeText(getApplicationContext(), "填写密保问题成功！",
                                Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        });

        // Each question view opens a WayBackListDialog tagged with its key. The chosen question
        // replaces the view's text, turns it black, and is saved under problem1, problem2 or
        // problem3.
        problemView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WayBackListDialog ListDialog = new WayBackListDialog();
                ListDialog.show(getFragmentManager(), "problem1");
                // The listener is attached after show is called, and a selection reaches this view
                // only through it.
                ListDialog
                        .setListener(new WayBackListDialog.QuestionSelectListener() {

                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void onQuestionSelected(String selectedQuestion) {
                                problemView1.setText(selectedQuestion);
                                problemView1.setTextColor(getResources()
                                        .getColor(R.color.black));
                                SpUtils.putString(UpdataEncryptedActivity.this.getApplication(),
                                        "problem1",
                                        selectedQuestion);
                            }
                        });
            }
        });

        // The same picker flow for the second question, saved under problem2.
        problemView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WayBackListDialog ListDialog = new WayBackListDialog();
                ListDialog.show(getFragmentManager(), "problem2");
                ListDialog
                        .setListener(new WayBackListDialog.QuestionSelectListener() {

                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void onQuestionSelected(String selectedQuestion) {
                                problemView2.setText(selectedQuestion);
                                problemView2.setTextColor(getResources()
                                        .getColor(R.color.black));
                                SpUtils.putString(UpdataEncryptedActivity.this.getApplication(),
                                        "problem2",
                                        selectedQuestion);
                            }
                        });
            }
        });

        // The same picker flow for the third question, saved under problem3.
        problemView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WayBackListDialog ListDialog = new WayBackListDialog();
                ListDialog.show(getFragmentManager(), "problem3");
                ListDialog
                        .setListener(new WayBackListDialog.QuestionSelectListener() {
                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void onQuestionSelected(String selectedQuestion) {
                                problemView3.setText(selectedQuestion);
                                problemView3.setTextColor(getResources()
                                        .getColor(R.color.black));
                                SpUtils.putString(UpdataEncryptedActivity.this.getApplication(),
                                        "problem3",
                                        selectedQuestion);
                            }
                        });
            }
        });
        // Closes the screen without saving anything.
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With saved rows, the questions stay locked until verification succeeds and sets them
        // clickable again; in fill mode they stay clickable.
        Cursor cursor3 = database.rawQuery("select * from encrypted", null);
        if (cursor3.getCount() != 0) {
            problemView1.setClickable(false);
            problemView2.setClickable(false);
            problemView3.setClickable(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_updata_encrypted);
        // Order matters here. The database must be set before initViews queries it, and initViews
        // must bind the views before initListeners uses them.
        database = DatabaseHelper.getInstance().getDatabase();
        initViews();
        initListeners();

    }

    @Override
    public void onPause() {
        super.onPause();
        String forget = SpUtils.getString(getApplication(), "forget",
                "");
        // Acts only while the forget flag is non-empty. The first pause after creation only raises
        // step, and any later pause closes the activity.
        if (null != forget && !forget.equals("")&&!forget.isEmpty()) {
            if (step == 1) {
                step++;
            } else {
                finish();
            }
        }
    }

    /**
     * Scrolls the given view on every global layout pass to keep the submit button above the soft
     * keyboard.
     */
    private void adjustScrollForKeyboard(final View scrollView) {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(rect);
                        int screenHeight = getWindow().getDecorView()
                                .getHeight();
                        // keyboardHeight is the part of the decor view below the visible frame,
                        // and button is the gap between the submit button's getBottom and the
                        // decor height. Example: a decor height of 1920 and a visible bottom of
                        // 1100 give keyboardHeight 820. A button bottom of 1500 gives button 420,
                        // so keyBoard is 400 and the view scrolls to 400 plus 108 dp converted by
                        // DeviceUtils.dpToPx. A keyBoard of zero or less means the keyboard does
                        // not reach the button.
                        int keyboardHeight = screenHeight - rect.bottom;

                        int button = screenHeight
                                - submitButton.getBottom();
                        int keyBoard = keyboardHeight - button;
                        if (keyBoard > 0) {
                            // Scroll down the content when keyboard shows
                            scrollView.scrollTo(
                                    0,
                                    keyBoard
                                            + DeviceUtils.dpToPx(
                                            UpdataEncryptedActivity.this,
                                            108));
                        } else {
                            // Reset the scroll position when keyboard hides
                            scrollView.scrollTo(0, 0);
                        }
                    }
                });
    }
}
