/*
 * Shows a course outline as one flat RecyclerView list of cells, each wrapping a CourseSubItem and
 * a type from 0 to 4 that picks a chapter row, a session row or one of three lesson row layouts.
 * The caller builds the cell list and owns it. The adapter only reads it by position and never
 * adds or removes cells itself. Expanding a row just flips the cell's flag and reports it through
 * OnItemClickListener, while lesson rows report taps through OnOperateClickListener. A positive
 * trainId switches lesson rows to their training layouts and turns on lock, progress and learned
 * styling, and selectedSectionId picks highlighted backgrounds.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.CourseSubItem;

import java.util.List;
import java.util.Locale;

public class CourseChapterSessionLessonAdapter extends RecyclerView.Adapter {

    /**
     * One list row. type selects the holder in createCellViewHolder and must be 0 to 4. expanded
     * is read when the row is bound and toggled by row clicks.
     */
    public static class Cell {
        int type = -1;
        CourseSubItem item;
        private boolean expanded;

        /**
         * This form leaves expanded false, so the row starts collapsed.
         */
        public Cell(CourseSubItem item, int type) {
            this.item = item;
            this.type = type;
        }

        public Cell(CourseSubItem item, int type, boolean expanded) {
            this.item = item;
            this.type = type;
            this.expanded = expanded;
        }


        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public CourseSubItem getItem() {
            return item;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Held by reference, not copied, and never resized here, so the caller's changes to it show up
     * on the next bind.
     */
    private List<Cell> cells;
    /**
     * Read when holders are created as well as when they are bound, so it should be set before the
     * first layout pass; a holder that already exists keeps the layout chosen when it was created.
     */
    private long trainId;

    /**
     * Taken from the parent in createCellViewHolder and used by LessonViewHolder for text colors,
     * so it has a value only once a holder has been created.
     */
    private Context context;

    public CourseChapterSessionLessonAdapter(List<Cell> cells) {
        this.cells = cells;
    }

    public void setTrainId(long trainId) {
        this.trainId = trainId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCellViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCellViewHolder returns only CellViewHolder subclasses.
        bindCellViewHolder((CellViewHolder) holder, position);
    }

    private OnOperateClickListener operateClickListener;


    /**
     * Receives the item of a lesson row when either the row or its type icon is tapped.
     */
    public interface OnOperateClickListener {
        void onOperateClick(CourseSubItem item);
    }

    public void setOnOperateClickListener(OnOperateClickListener listener) {
        this.operateClickListener = listener;
    }

    /**
     * Receives the position captured at bind time, the new expanded state and the cell itself; the
     * flag has already been flipped when this is called.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, boolean expand, Cell cell);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public CellViewHolder createCellViewHolder(ViewGroup parent, int cellType) {
        context = parent.getContext();
        CellViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 2, 3 and 4 all use LessonViewHolder and differ only in layout, each picking its
        // training variant when trainId is positive. Any type outside 0 to 4 leaves holder null.
        switch (cellType) {
            case 0:
                holder = new ChapterViewHolder(inflater.inflate(R.layout.layout_item_course_group, null));
                break;
            case 1:
                holder = new ChapterSessionViewHolder(inflater.inflate(R.layout.layout_item_course_session, null));
                break;
            case 2:
                holder = new LessonViewHolder(inflater.inflate(trainId > 0 ? R.layout.layout_item_train_course_chapter_lesson : R.layout.layout_item_course_chapter_lesson, null));
                break;
            case 3:
                holder = new LessonViewHolder(inflater.inflate(trainId > 0 ? R.layout.layout_item_train_course_chapter_session_lesson : R.layout.layout_item_course_chapter_session_lesson, null));
                break;
            case 4:
                holder = new LessonViewHolder(inflater.inflate(trainId > 0 ? R.layout.layout_item_train_course_chapter_session_sub_lesson : R.layout.layout_item_course_chapter_session_sub_lesson, null));
                break;
            default:
                break;
        }
        return holder;
    }

    public void bindCellViewHolder(CellViewHolder holder, int position) {
        // The order matters: bind installs the row click handler, bindItem fills the content, and
        // updateExpandState sets the arrow from the cell's flag. For lesson holders the last step
        // does nothing, and bindItem replaces the row handler.
        Cell cell = cells.get(position);
        holder.bind(position, cell);
        holder.bindItem(position, cell.getItem());
        holder.updateExpandState(cell.expanded);
    }

    @Override
    public int getItemViewType(int position) {
        Cell cell = cells.get(position);
        return cell.getType();
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    /**
     * Lessons whose section id equals this value get the highlighted background variants; it stays
     * 0 until it is set.
     */
    private long selectedSectionId;

    public void setSelectedSectionId(long selectedSectionId) {
        this.selectedSectionId = selectedSectionId;
    }

    class CellViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public CellViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int pos, final Cell cell) {
            // A new listener is set on each bind because it captures this pos and cell, and a
            // recycled holder must not keep acting on the row it showed before.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with no children, or with no listener set, ignores the tap and keeps
                    // its state.
                    if (itemClickListener != null && cell.getItem().getChildren() != null
                            && cell.getItem().getChildren().size() > 0) {
                        // Only the model flag changes here; the arrow image is redrawn only when
                        // the row is bound again.
                        cell.setExpanded(!cell.isExpanded());
                        itemClickListener.onItemClick(pos, cell.expanded, cell);
                    }

                }
            });
        }


        public void bindItem(int pos, CourseSubItem item) {

        }

        public void updateExpandState(boolean expanded) {
        }
    }

    class ChapterViewHolder extends CellViewHolder {
        @BindView(R.id.tv_chapter_name)
        TextView chapterName;
        @BindView(R.id.image_tip)
        ImageView imageTip;
        @BindView(R.id.image_up)
        ImageView imageUpDown;

        public ChapterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateExpandState(boolean expanded) {
            super.updateExpandState(expanded);
            if (expanded) {
                imageUpDown.setImageResource(R.drawable.up);
            } else {
                imageUpDown.setImageResource(R.drawable.down);
            }
        }

        @Override
        public void bindItem(int pos, CourseSubItem item) {
            // The tip icon is shown only when there is a description to display, which matches the
            // check in tip.
            if (TextUtils.isEmpty(item.getDescription())) {
                imageTip.setVisibility(View.GONE);
            } else {
                imageTip.setVisibility(View.VISIBLE);
            }
            //展开的icon
            if (item.getChildren() == null || item.getChildren().size() <= 0) {
                // INVISIBLE rather than GONE keeps the arrow's space in the layout even when the
                // chapter has no children.
                imageUpDown.setVisibility(View.INVISIBLE);
            } else {
                imageUpDown.setVisibility(View.VISIBLE);
            }
            //设置标题
            chapterName.setText(String.format(Locale.getDefault(), "第%d章  %s", item.getRank(), item.getName()));

            // The tag hands the item to tip, which receives only the clicked view.
            imageTip.setTag(item);
        }


        @OnClick(R.id.image_tip)
        void tip(View view) {
            CourseSubItem item = (CourseSubItem) view.getTag();
            // Returns without a dialog when the tag is missing or the description is empty.
            if (item == null || TextUtils.isEmpty(item.getDescription())) {
                return;
            }

            // The single button has no listener, so it only closes the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(view.getContext())
                    .setMessage(item.getDescription())
                    .setPositiveButton("知道了", null)
                    .create();
            alertDialog.show();
        }
    }


    class ChapterSessionViewHolder extends CellViewHolder {
        @BindView(R.id.tv_session_name)
        TextView sessionName;
        @BindView(R.id.image_up_down)
        ImageView mUpDown;
        @BindView(R.id.tv_progress)
        TextView mProgress;

        public ChapterSessionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateExpandState(boolean expanded) {
            super.updateExpandState(expanded);
            if (expanded) {
                mUpDown.setImageResource(R.drawable.image_circle_up);
            } else {
                mUpDown.setImageResource(R.drawable.image_circle_down);
            }
        }

        @Override
        public void bindItem(int pos, CourseSubItem item) {

            // Same rule as chapter rows: the arrow keeps its space but is hidden when there are no
            // children.
            if (item.getChildren() == null || item.getChildren().size() <= 0) {
                mUpDown.setVisibility(View.INVISIBLE);
            } else {
                mUpDown.setVisibility(View.VISIBLE);
            }

            //设置标题
            sessionName.setText(item.getName());

            // The progress text, learned lessons over total lessons (for example 2 of 5 shows
            // 2/5), is written only in training mode; otherwise the view keeps its current text.
            if (trainId > 0) {
                mProgress.setText(String.format(Locale.getDefault(), "%d/%d", item.getLearnLessonAmount(), item.getLessonAmount()));
            }
        }
    }

    class LessonViewHolder extends CellViewHolder {
        @BindView(R.id.tv_lesson_name)
        TextView lessonName;
        @BindView(R.id.iv_one)
        ImageView mType;
        @BindView(R.id.ll_lesson)
        View LessonRoot;
        @BindView(R.id.image_lock)
        ImageView lock;

        /**
         * Same view as rootView, kept under its own name for the lesson click handler and the
         * enabled state.
         */
        private View view;

        public LessonViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }


        @Override
        public void bindItem(int pos, CourseSubItem item) {
            //设置标题
            lessonName.setText(String.format(Locale.getDefault(), "%d、%s", item.getRank(), item.getName()));
            mType.setTag(item);
            // The row and the type icon both report the same item. Both listeners are replaced on
            // every bind so they point at the current item. The row listener also replaces the one
            // set by bind, so lesson rows never toggle expansion.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateClickListener != null) {
                        operateClickListener.onOperateClick(item);
                    }
                }
            });
            mType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateClickListener != null) {
                        operateClickListener.onOperateClick(item);
                    }
                }
            });
            // The default color is set first because a recycled holder may still carry the lighter
            // learned color from an earlier item.
            lessonName.setTextColor(ContextCompat.getColor(context, R.color.color_33));
            if (trainId > 0) {
                // Only an isEnableLearn of exactly 1 unlocks the row. Any other value shows the
                // lock and disables both click targets, so their taps no longer reach the operate
                // listener.
                if (item.getIsEnableLearn() == 1) {
                    lock.setVisibility(View.GONE);
                    view.setEnabled(true);
                    mType.setEnabled(true);
                } else {
                    lock.setVisibility(View.VISIBLE);
                    view.setEnabled(false);
                    mType.setEnabled(false);
                }
                // Lesson type 105 is styled by getPaperSuccessType: 100 gets the learned look, 101,
                // 102 and any other value the unlearned one. Other lesson types use getIsLearned.
                if (item.getLessonType() == 105) {
                    switch (item.getPaperSuccessType()) {
                        case 100:
                            lessonName.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                            // A lesson in the selected section gets the learned-and-pass
                            // background instead of the plain learned one.
                            if (selectedSectionId == item.getSectionId()) {
                                LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learned_and_pass);
                            } else {
                                LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                            }
                            setLessonIcon(item, false);
                            break;
                        case 101:
                        case 102:
                        default:
                            if (selectedSectionId == item.getSectionId()) {
                                LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learning);
                            } else {
                                LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_normal);
                            }
                            setLessonIcon(item, true);
                            break;
                    }
                } else {
                    // isLearned 0 is the only unlearned value; any other value gets the learned
                    // background, the lighter text color and the finished icon.
                    if (item.getIsLearned() == 0) {
                        setLessonIcon(item, true);
                        if (selectedSectionId == item.getSectionId()) {
                            LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learning);
                        } else {
                            LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_normal);
                        }
                    } else {
                        if (selectedSectionId == item.getSectionId()) {
                            LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learned_and_pass);
                        } else {
                            LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                        }
                        lessonName.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                        setLessonIcon(item, false);
                    }
                }
            } else {
                // Outside training every lesson looks unlearned and unlocked, and selection does
                // not change its background.
                setLessonIcon(item, true);
                LessonRoot.setBackgroundResource(R.drawable.bg_lesson_cell_normal);
                lock.setVisibility(View.GONE);
            }
        }

        /**
         * unlearned true picks the plain icon and false the _finish variant. Types 100 and 105 use
         * the word icons; every other type uses the video icons. Where the default label sits in
         * the switch has no effect.
         */
        private void setLessonIcon(CourseSubItem item, boolean unlearned) {
            int lessonType = item.getLessonType();
            switch (lessonType) {
                case 100:
                    if (!unlearned)
                        mType.setImageResource(R.drawable.image_type_word_finish);
                    else
                        mType.setImageResource(R.drawable.image_type_word);

                    break;

                default:
                    if (!unlearned)
                        mType.setImageResource(R.drawable.image_video_finish);
                    else
                        mType.setImageResource(R.drawable.image_video);
                    break;
                case 105:
                    if (!unlearned)
                        mType.setImageResource(R.drawable.image_type_word_finish);
                    else
                        mType.setImageResource(R.drawable.image_type_word);
                    break;
            }

        }

    }
}
