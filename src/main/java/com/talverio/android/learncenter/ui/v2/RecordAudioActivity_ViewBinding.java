/*
 * Connects RecordAudioActivity's annotated view fields to views found under the given root, and
 * sends clicks on the record button to onViewClicked through a debouncing listener. The
 * constructor does every lookup at once; each lookup fails if the id is missing or the view has
 * the wrong type. unbind undoes this exactly once by nulling the fields and removing the click
 * listener.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class RecordAudioActivity_ViewBinding implements Unbinder {
    private RecordAudioActivity target;

    /**
     * Keeps its own reference to the button so that unbind can still remove the listener after the
     * target's field has been nulled.
     */
    private View btRecordView;

    public RecordAudioActivity_ViewBinding(final RecordAudioActivity target, View source) {
        this.target = target;

        View view;
        target.tvindex = Utils.findRequiredViewAsType(source, R.id.tvindex, "field 'tvindex'", TextView.class);
        target.klistview = Utils.findRequiredViewAsType(source, R.id.klistview, "field 'klistview'", RecyclerView.class);
        target.alistview = Utils.findRequiredViewAsType(source, R.id.alistview, "field 'alistview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btRecord, "field 'btRecord' and method 'onViewClicked'");
        target.btRecord = Utils.castView(view, R.id.btRecord, "field 'btRecord'", Button.class);
        btRecordView = view;
        // The debouncing listener filters out rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvSoundSize = Utils.findRequiredViewAsType(source, R.id.tvSoundSize, "field 'tvSoundSize'", TextView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", Chronometer.class);
        target.timer_cover = Utils.findRequiredViewAsType(source, R.id.timer_cover, "field 'timer_cover'", TextView.class);
    }

    @Override
    public void unbind() {
        RecordAudioActivity target = this.target;
        // The target is nulled before the fields, so a second unbind call throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvindex = null;
        target.klistview = null;
        target.alistview = null;
        target.btRecord = null;
        target.tvState = null;
        target.tvSoundSize = null;
        target.mTimer = null;
        target.timer_cover = null;

        btRecordView.setOnClickListener(null);
        btRecordView = null;
    }
}
