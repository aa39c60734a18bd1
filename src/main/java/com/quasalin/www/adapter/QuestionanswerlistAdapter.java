/*
 * Fills each row with a question and all of its user answers joined into one TextView. Rows are
 * recycled through a ViewHolder in the view tag. The answer text is rebuilt from scratch on every
 * bind, so no text from a previous row is left behind.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.Questionanswerlist;

import java.util.List;

/**
 * 问答列表：每行一个问题和它的回答（多条回答换行分开）
 */
public class QuestionanswerlistAdapter extends BaseAdapter {
    private List<Questionanswerlist.ResultValue.MyData> list;
    private Context context;

    public QuestionanswerlistAdapter(List<Questionanswerlist.ResultValue.MyData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_answer, parent, false);
            viewHolder.tvQuestion = (TextView) convertView.findViewById(R.id.tvQuestion);
            viewHolder.tvAnswer = (TextView) convertView.findViewById(R.id.tvAnswer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Questionanswerlist.ResultValue.MyData myData = list.get(position);
        viewHolder.tvQuestion.setText(myData.question);
        StringBuilder answers = new StringBuilder();
        // A null answer list leaves the answer view empty instead of throwing.
        if (myData.userAnswers != null) {
            for (Questionanswerlist.ResultValue.MyData.UserAnswers userAnswer : myData.userAnswers) {
                // A newline is added only once the builder holds text, so answers "A" and "B"
                // become "A\nB" with no leading or trailing break. If the first answer is empty,
                // the next one gets no separator.
                if (answers.length() > 0) {
                    answers.append("\n");
                }
                answers.append(userAnswer.answer);
            }
        }
        viewHolder.tvAnswer.setText(answers.toString());
        return convertView;
    }

    class ViewHolder {
        TextView tvQuestion;
        TextView tvAnswer;
    }
}
