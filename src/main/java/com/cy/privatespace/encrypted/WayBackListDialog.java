/*
 * Dialog that lists the preset security questions, minus any already saved under problem1,
 * problem2 and problem3 in SpUtils. A tapped question is trimmed, passed to a
 * QuestionSelectListener and the dialog closes. The list is rebuilt on each onCreateView, so
 * choices saved since the last display are reflected. The owner must call setListener before a row
 * can be tapped.
 */
package com.cy.privatespace.encrypted;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.cy.privatespace.R;

import preferences.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class WayBackListDialog extends DialogFragment {
    private ImageView closeView;
    /**
     * listview 展开安全问题
     */
    private ListView questionList;

    /**
     * Must be set through setListener before any row is tapped; a null listener makes the click
     * throw NullPointerException.
     */
    public QuestionSelectListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MateialDialog);
    }

    @SuppressLint("ResourceAsColor")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_recover_list, container);
        closeView = (ImageView) view.findViewById(R.id.iv_dialog_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        questionList = (ListView) view.findViewById(R.id.lv_question_select);
        //存储question的list
        final List<String> questions = new ArrayList<String>();
        questions.add("您母亲的姓名是？");
        questions.add("您父亲的姓名是？");
        questions.add("您目前的姓名是？");
        questions.add("您的出生地是？");
        questions.add("您最熟悉的童年好友名字是？");
        questions.add("您初中班主任的名字是？");
        questions.add("您小学班主任的名字是？");
        questions.add("您的小学校名是？");
        questions.add("您父亲的生日是？");
        questions.add("您母亲的生日是？");


        String question1 = SpUtils.getString(getActivity(),"problem1","");
        // An empty or missing saved question skips the scan and leaves the list unchanged.
        if (question1!=null&&!question1.equals("")&&!question1.isEmpty())   {

            for (int i=0;i<questions.size();i++)    {
                String item_question = questions.get(i);
                // == only matches when both refer to the same string object; equals decides
                // otherwise. If problem1 holds the second question, the list drops to nine entries
                // and each later question moves up one position.
                if (question1==item_question||question1.equals(item_question)) {
                    questions.remove(i);
                }
            }
        }

        // The same filtering for the second saved question, applied to the already shortened list.
        String question2 = SpUtils.getString(getActivity(),"problem2","");
        if (question2!=null&&!question2.equals("")&&!question2.isEmpty())   {

            for (int i=0;i<questions.size();i++)    {
                String item_question = questions.get(i);
                if (question2==item_question||question2.equals(item_question)) {
                    questions.remove(i);
                }
            }
        }

        // The same filtering for the third saved question, so up to three entries are gone before
        // display.
        String question3 = SpUtils.getString(getActivity(),"problem3","");
        if (question3!=null&&!question3.equals("")&&!question3.isEmpty())   {

            for (int i=0;i<questions.size();i++)    {
                String item_question = questions.get(i);
                if (question3==item_question||question3.equals(item_question)) {
                    questions.remove(i);
                }
            }
        }

        // The adapter and the click handler share this filtered list object, so a tapped position
        // indexes the list the adapter received.
        final ListViewSimpleAdapter adapter = new ListViewSimpleAdapter(getActivity(), questions);
        questionList.setAdapter(adapter);
        questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Trimmed before it reaches the listener.
                String question = questions.get(position).toString().trim();
                listener.onQuestionSelected(question);
                dismiss();
            }
        });

        return view;
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setListener(QuestionSelectListener listener)    {
        this.listener = listener;
    }

    /**
     * Callback that receives the text of the chosen question.
     */
    public interface QuestionSelectListener {
        void onQuestionSelected(String question);
    }

}
