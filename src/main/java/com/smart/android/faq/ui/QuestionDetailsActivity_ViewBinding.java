/*
 * Fills QuestionDetailsActivity's package-visible view fields by id, using ButterKnife's
 * findRequired calls, which throw when a view is missing or has the wrong type. The three
 * clickable views are also kept in their own fields so that unbind can detach their listeners
 * after the activity fields are nulled. A binding can be unbound only once.
 */
package com.smart.android.faq.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.faq.R;

/**
 * ButterKnife binding for QuestionDetailsActivity. It finds the views, sends the three click
 * targets to onClick, and unbind clears both.
 */
public class QuestionDetailsActivity_ViewBinding implements Unbinder{
    /**
     * A null target marks a binding that has already been unbound.
     */
    private QuestionDetailsActivity target;

    /**
     * The clickable views are held only so unbind can remove their listeners.
     */
    private View viewSubmit;

    private View viewNextQuestion;

    private View viewLink;

    public QuestionDetailsActivity_ViewBinding(final QuestionDetailsActivity target, View source) {
        this.target = target;
        // The description string names the field in the exception message when the view is absent
        // or of the wrong type.
        target.tvquestion = Utils.findRequiredViewAsType(source, R.id.tvquestion, "field 'tvquestion'"
                , TextView.class);
        target.rv_pics = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'rv_pics'", RecyclerView.class);
        target.tvdate1 = Utils.findRequiredViewAsType(source, R.id.tvdate1, "field 'tvdate1'", TextView.class);
        View view;
        // The next button is both a field and a click source, so it is found once and then cast.
        view=Utils.findRequiredView(source, R.id.btnnextquestion, "field 'btnnextquestion' and method 'onClick'");
        target.btnnextquestion=Utils.castView(view, R.id.btnnextquestion, "field 'btnnextquestion'", Button.class);
        viewNextQuestion=view;
        // DebouncingOnClickListener ignores repeated clicks that arrive before it is re-enabled on
        // the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editcomment=Utils.findRequiredViewAsType(source,R.id.editcomment,"field 'editcomment'",EditText.class);
        target.llcomment=Utils.findRequiredViewAsType(source,R.id.llcomment,"field 'llcomment'",RelativeLayout.class);
        target.lledit=Utils.findRequiredViewAsType(source,R.id.lledit,"field 'lledit'",LinearLayout.class);
        target.scrollView=Utils.findRequiredViewAsType(source,R.id.scrollView,"field 'scrollView'",NestedScrollView.class);
        // tvlink and tvsumbit have no activity field; only their click listeners are set.
        view=Utils.findRequiredView(source,R.id.tvlink,"method 'onClick'");
        viewLink=view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view=Utils.findRequiredView(source,R.id.tvsumbit,"method 'onClick'");
        viewSubmit=view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View v){
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        QuestionDetailsActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.tvquestion=null;
        target.rv_pics=null;
        target.tvdate1=null;
        target.btnnextquestion=null;
        target.editcomment=null;
        target.llcomment=null;
        target.lledit=null;
        target.scrollView=null;
        // Clearing the listeners leaves the views with no reference back to the activity.
        viewNextQuestion.setOnClickListener(null);
        viewNextQuestion=null;
        viewSubmit.setOnClickListener(null);
        viewSubmit=null;
        viewLink.setOnClickListener(null);
        viewLink=null;
    }
}
