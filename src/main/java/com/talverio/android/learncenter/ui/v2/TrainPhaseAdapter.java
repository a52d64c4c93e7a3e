/*
 * Shows a flat list of Phase items in a RecyclerView as three kinds of row (major phase, sub phase
 * and lesson), chosen by each item's phase type. createHolder inflates one of three layouts.
 * bindHolder passes the item at a position to that holder's bind, where the shared Base fills the
 * name, time and divider before each subclass adds its own state. The adapter never changes the
 * list: sub-phase taps and lesson taps are only forwarded to two optional listeners, so any
 * expanding, collapsing or navigation happens in the caller, which must then refresh the adapter.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;

import java.util.List;

public class TrainPhaseAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference from the constructor and read for count, view type and binding, so the
     * caller must notify the adapter after changing it.
     */
    private List<Phase> phases;
    private Context context;
    /**
     * Both listeners are optional; while one is null, the matching taps are ignored.
     */
    private OnItemClickListener lessonClickListener;
    private OnItemClickListener phaseClickListener;

    public TrainPhaseAdapter(Context context, List<Phase> phases) {
        this.phases = phases;
        this.context = context;
    }

    public void setLessonClickListener(OnItemClickListener lessonClickListener) {
        this.lessonClickListener = lessonClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Any view type other than 1 or 2 falls to the major-phase layout, so an unexpected type still
     * gets a row instead of failing.
     */
    public Base createHolder(ViewGroup parent, int viewType) {
        Base holder;
        // 1: sub phase, 2: lesson, anything else: major phase
        switch (viewType) {
            case 1:
                holder = new PhaseHolder(LayoutInflater
                        .from(context).inflate(R.layout.lc_layout_item_sub_phase, parent, false));
                break;
            case 2:
                holder = new LessonHolder(LayoutInflater.from(context)
                        .inflate(R.layout.lc_layout_item_lesson_phase, parent, false));
                break;
            default:
                holder = new MainHolder(LayoutInflater
                        .from(context).inflate(R.layout.lc_layout_item_major_phase, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder and each of its three classes extends Base, so this
        // cast holds.
        bindHolder(((Base) holder), position);

    }

    public void bindHolder(Base holder, int position) {
        holder.bind(position, phases.get(position));
    }

    @Override
    public int getItemCount() {
        return phases.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own phase type, which createHolder maps to a layout.
        return phases.get(position).getPhaseType();
    }

    /**
     * Common part of all three rows. nameView is used without a null check, so every layout must
     * contain tv_name. Time and divider views are looked up but may be missing from a layout,
     * which is why bind tests them.
     */
    class Base extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView timeView;
        View dividerView;

        public Base(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            dividerView = itemView.findViewById(R.id.view);
        }

        public void bind(int position, Phase phase) {
            nameView.setText(phase.getName());
            if (timeView != null) {
                timeView.setText(phase.getUITime());
            }

            if (dividerView != null) {
                // The divider shows only under the item marked last, for example at the end of a
                // group; every other row hides it.
                if (phase.isLast()) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            }


        }
    }


    class MainHolder extends Base {

        ImageView timeIcon;

        public MainHolder(View itemView) {
            super(itemView);
            timeIcon = itemView.findViewById(R.id.image_time);
        }

        @Override
        public void bind(int position, Phase phase) {
            super.bind(position, phase);
            // A non-empty description shows the clock icon, and tapping it opens a dialog with
            // that text and a single dismiss button.
            if (!TextUtils.isEmpty(phase.getDesc())) {
                timeIcon.setVisibility(View.VISIBLE);
                timeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(v.getContext())
                                .setMessage(phase.getDesc())
                                .setPositiveButton("知道了", null)
                                .create()
                                .show();
                    }
                });
            } else {
                // The listener is cleared as well as the icon hidden because holders are reused,
                // and a recycled row could otherwise still open an older item's description.
                timeIcon.setVisibility(View.GONE);
                timeIcon.setOnClickListener(null);
            }
        }
    }


    class PhaseHolder extends Base {

        ImageView indicatorView;

        public PhaseHolder(View itemView) {
            super(itemView);
            indicatorView = itemView.findViewById(R.id.image_indicate);
        }

        @Override
        public void bind(final int position, final Phase phase) {
            super.bind(position, phase);
            // The arrow only mirrors isExpand; this holder never toggles it, so the listener has
            // to flip the flag and rebind.
            if (phase.isExpand()) {
                indicatorView.setImageResource(R.drawable.image_phase_up);
            } else {
                indicatorView.setImageResource(R.drawable.image_phase_down);
            }

            // A fresh listener is set on each bind so that the position and phase it reports are
            // those of the current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (phaseClickListener != null) {
                        phaseClickListener.onItemClick(position, phase);
                    }
                }
            });


        }
    }


    /**
     * 小课
     */

    class LessonHolder extends Base {

        ImageView typeIcon;

        View lessonLayout;
        ImageView lockIcon;
        TextView descView;

        public LessonHolder(View itemView) {
            super(itemView);

            typeIcon = itemView.findViewById(R.id.iv_one);

            lessonLayout = itemView.findViewById(R.id.ll_lesson);
            lockIcon = itemView.findViewById(R.id.image_lock);
            descView = itemView.findViewById(R.id.tv_desc);
        }

        @Override
        public void bind(final int position, final Phase phase) {
            super.bind(position, phase);
            // A value of 0 locks the lesson. The lock icon shows, the cell is disabled and its
            // listener is removed, so a recycled row cannot keep the click of an unlocked lesson.
            if (phase.getIsEnableLearn() == 0) {
                lockIcon.setVisibility(View.VISIBLE);
                lessonLayout.setEnabled(false);
                lessonLayout.setOnClickListener(null);
            } else {
                lockIcon.setVisibility(View.GONE);
                lessonLayout.setEnabled(true);
                lessonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lessonClickListener != null) {
                            lessonClickListener.onItemClick(position, phase);
                        }
                    }
                });
            }

            // A value of 0 counts as not learned: black name, and a highlighted background when
            // this lesson's id equals getLastEducationLessonId; otherwise the plain background.
            if (phase.getIsLearn() == 0) {
                nameView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.black));

                if (phase.getLastEducationLessonId() == phase.getId()) {
                    lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_learning);
                } else {
                    lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_normal);
                }

                // For type 108 the two lesson times are joined with a hyphen, so start A and end B
                // show as "A-B".
                if (phase.getType() == 108) {
                    descView.setText(String.format("%s-%s", phase.getStartTimeForLesson(),
                            phase.getEndTimeForLesson()));
                    descView.setVisibility(View.VISIBLE);
                    descView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.color_33));
                } else {
                    descView.setVisibility(View.GONE);
                }


            } else {
                // Learned lessons get a grey name, and a distinct background when this lesson is
                // also the one reported by getLastEducationLessonId.
                nameView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.color_99));
                if (phase.getLastEducationLessonId() == phase.getId()) {
                    lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_learned_and_pass);
                } else {
                    lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                }

                // Among learned lessons, type 108 shows a fixed label only when isNeedSign is set.
                // Type 109 picks its label from the feedback video ids first and the realia ids
                // second, so a lesson with both lists non-empty shows the feedback label.
                if (phase.getType() == 108 && phase.isNeedSign()) {
                    descView.setText("已签到");
                    descView.setVisibility(View.VISIBLE);
                    descView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.color_99));
                } else if (phase.getType() == 109) {
                    descView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.color_99));
                    if (phase.getFeedBackVidoeIds() != null && !phase.getFeedBackVidoeIds().isEmpty()) {
                        descView.setText("已评阅");
                        descView.setVisibility(View.VISIBLE);
                    } else if (phase.getRealiaMatterIds() != null && phase.getRealiaMatterIds().size() > 0) {
                        descView.setText("等待评阅");
                        descView.setVisibility(View.VISIBLE);
                    } else {
                        descView.setVisibility(View.GONE);
                    }
                } else {
                    descView.setVisibility(View.GONE);
                }


            }

            // Runs after the learned and unlearned branches, so for types 110 and 102 it overrides
            // the description visibility chosen there. Type 110 always shows the view.
            if (phase.getType() == 110) {
                descView.setVisibility(View.VISIBLE);
                // Status 102 maps scores 100 to 103 to four fixed labels in red; any other score
                // sets an empty text. Status 100 also leaves the text empty.
                if (phase.getHomeworkStatus() == 102) {
                    descView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.color_red));
                    String value = "";
                    if (phase.getHomeworkScore() == 100) {
                        value = "优秀";
                    } else if (phase.getHomeworkScore() == 101) {
                        value = "良好";
                    } else if (phase.getHomeworkScore() == 102) {
                        value = "及格";
                    } else if (phase.getHomeworkScore() == 103) {
                        value = "不及格";
                    }
                    descView.setText(value);
                } else if (phase.getHomeworkStatus() == 100) {

                    descView.setText("");

                } else if (phase.getHomeworkStatus() == 101) {
                    descView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.appColorPrimary));
                    descView.setText("待批改");

                }
            } else if (phase.getType() == 102) {

                // Date and time are both formatted from the same live start timestamp and joined
                // by a hyphen.
                descView.setText(String.format("%s-%s", DateTime.formatDate(phase.getLiveStartTime())
                        , DateTime.formatTime(phase.getLiveStartTime())));
                descView.setVisibility(View.VISIBLE);
                descView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.color_99));
            }

            // The icon pair is chosen by type, and the same getIsLearn() == 0 test used above
            // picks the not-learned drawable.
            setTypeIcon(phase, phase.getIsLearn() == 0);
        }

        /**
         * Types 100, 102, 105, 107, 108 and 110 each have their own pair of drawables; every other
         * type, 109 included, falls to the video pair.
         */
        private void setTypeIcon(Phase phase, boolean unlearned) {
            switch (phase.getType()) {
                case 100:
                    if (unlearned) {
                        typeIcon.setImageResource(R.drawable.image_type_word);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_type_word_finish);
                    }
                    break;
                case 102:
                    if (unlearned) {
                        typeIcon.setImageResource(R.drawable.image_live_video);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_live_video_finish);
                    }
                    break;
                case 105:
                    if (unlearned) {
                        typeIcon.setImageResource(R.drawable.image_type_test);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_type_test_finish);
                    }
                    break;
                case 107:
                    if (unlearned) {
                        typeIcon.setImageResource(R.drawable.image_realia_video);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_realia_video_finish);
                    }
                    break;
                case 108:
                    if (unlearned) {
                        typeIcon.setImageResource(R.drawable.image_type_offline);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_type_offline_finish);
                    }
                    break;
                case 110:
                    if (unlearned) {
                        typeIcon.setImageResource(R.drawable.image_lesson_work);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_lesson_work_finish);
                    }
                    break;
                default:
                    if (unlearned) {
                        typeIcon.setImageResource(R.drawable.image_video);
                    } else {
                        typeIcon.setImageResource(R.drawable.image_video_finish);
                    }
                    break;
            }
        }
    }


    /**
     * Shared by both lesson and sub-phase taps; it receives the adapter position as bound and the
     * Phase at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Phase phase);
    }

    public void setPhaseClickListener(OnItemClickListener phaseClickListener) {
        this.phaseClickListener = phaseClickListener;
    }
}
