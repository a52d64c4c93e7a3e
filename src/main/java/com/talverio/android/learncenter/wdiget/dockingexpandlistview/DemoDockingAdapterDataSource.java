/*
 * Supplies the groups and child rows of an expandable course list: catalogs become group headers
 * and class hours become child rows, built and recycled through view holders kept in each row's
 * tag. Data is loaded by calling addCatalog and then addClassHour, which appends to the most
 * recently added catalog, so hours must follow their catalog in call order. Both maps share the
 * same zero-based group keys, driven by currentGroupIndex, and clear resets all three together.
 * Child rows take their text, colours, icons, background and clickability from a class hour's
 * learn, lock and type fields, and clicks on unlocked lesson rows reach the OnItemClickListener.
 */
package com.talverio.android.learncenter.wdiget.dockingexpandlistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.bean.CourseCatalog;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.adapter.IDockingAdapterDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DemoDockingAdapterDataSource implements IDockingAdapterDataSource {
    private Context context;

    /**
     * Key of the last added catalog, or -1 when nothing has been added; addCatalog bumps it before
     * use, so group keys run 0, 1, 2 with no gaps.
     */
    private int currentGroupIndex = -1;
    /**
     * Maps group position to catalog; because keys are contiguous from 0, the map size doubles as
     * the group count and as the upper bound in getCatalog.
     */
    private HashMap<Integer, CourseCatalog> catalogs = new HashMap<>();
    /**
     * Holds each group's class hours under the same key as its catalog; every added catalog gets
     * an empty list, so a missing entry means the position was never added.
     */
    private SparseArray<List<ClassHour>> classHoursByGroup = new SparseArray<>();
    /**
     * May be null; dispatchItemClick checks it before calling.
     */
    private OnItemClickListener itemClickListener;

    public DemoDockingAdapterDataSource(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Positions not yet added return null instead of a view.
        if (groupPosition >= 0 && catalogs.containsKey(groupPosition)) {
            GroupViewHolder viewHolder;
            // A fresh row is inflated and its holder stored as the tag; a recycled row reuses the
            // holder, so each field set below overwrites what the previous group left.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dockexpand_group_view_item, parent, false);
                viewHolder = new GroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            CourseCatalog catalog = catalogs.get(groupPosition);
            // Titles are numbered from one: group 0 named "Basics" shows "1. Basics".
            viewHolder.titleText.setText((groupPosition + 1) + ". " + catalog.getName());
            viewHolder.statusIcon.setImageResource(isExpanded ?
                    R.drawable.image_phase_up : R.drawable.image_phase_down);
            return convertView;
        }
        return null;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The parent's context is used only for the dp conversion; inflation uses the context
        // given to the constructor.
        Context content = parent.getContext();
        List<ClassHour> classHours = classHoursByGroup.get(groupPosition);
        // A group with no list, or an index outside it, yields null.
        if (classHours != null && childPosition >= 0 && childPosition < classHours.size()) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dockexpand_child_view_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ClassHour classHour = classHours.get(childPosition);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.lessonLayout.getLayoutParams();
            // 15dp converted to pixels for the current density, used as the bottom gap for all
            // rows and as the side gaps for lesson rows.
            int margin = DisplayUtil.dp2px(content, 15);
            // Rows flagged isCat are drawn as headers inside the group: flush with the edges,
            // white, not clickable and without status or lock icons.
            if (classHour.isCat()) {
                viewHolder.nameText.setText(classHour.getIndexStr() + " " + classHour.getName());
                layoutParams.setMargins(0, 0, 0, margin);
                viewHolder.lessonLayout.setLayoutParams(layoutParams);
                viewHolder.lessonLayout.setBackgroundColor(ContextCompat.getColor(convertView.getContext(),
                        R.color.white));
                viewHolder.nameText.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.color_33));
                viewHolder.iconOne.setVisibility(View.GONE);
                viewHolder.lockIcon.setVisibility(View.GONE);
                viewHolder.lessonLayout.setEnabled(false);
                // Clearing the listener matters because the row may be recycled from a clickable
                // lesson and would otherwise keep that lesson's click.
                viewHolder.lessonLayout.setOnClickListener(null);
                viewHolder.descText.setText("");
            } else {
                // Lesson rows separate index and name with "、" and are inset on both sides.
                viewHolder.nameText.setText(classHour.getIndexStr() + "、 " + classHour.getName());

                layoutParams.setMargins(margin, 0, margin, margin);
                viewHolder.lessonLayout.setLayoutParams(layoutParams);

                viewHolder.iconOne.setVisibility(View.VISIBLE);
                // unlearned is true when isLearn == 0. It selects the plain icon, and false
                // selects the "_finish" icon.
                setStatusImage(classHour, classHour.getIsLearn() == 0, viewHolder.iconOne);

                // An isEnableLearn of 0 locks the lesson: the lock icon shows and the row is
                // disabled with its listener removed, again to drop any listener left from a
                // recycled row.
                if (classHour.getIsEnableLearn() == 0) {
                    viewHolder.lockIcon.setVisibility(View.VISIBLE);
                    viewHolder.lessonLayout.setEnabled(false);
                    viewHolder.lessonLayout.setOnClickListener(null);
                } else {
                    viewHolder.lockIcon.setVisibility(View.GONE);
                    viewHolder.lessonLayout.setEnabled(true);
                    // The lambda captures this call's childPosition and classHour, so a recycled
                    // view reports the lesson it currently shows.
                    viewHolder.lessonLayout.setOnClickListener(view -> {
                        dispatchItemClick(childPosition, classHour, view);
                    });
                }

                // Unlearned lessons get black text; the row whose id matches lastEducationLessonId
                // gets the learning background, others the normal one.
                if (classHour.getIsLearn() == 0) {
                    viewHolder.nameText.setTextColor(ContextCompat.getColor(viewHolder.nameText.getContext(), R.color.black));
                    if (classHour.getLastEducationLessonId() == classHour.getClassHourId()) {
                        viewHolder.lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_learning);
                    } else {
                        viewHolder.lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_normal);
                    }
                    // For type 108 the description is a start~end range: when both fall on the
                    // same day the end shows only its time, otherwise both show the full date and
                    // time.
                    if (classHour.getType() == 108) {
                        if (DateTime.isSameDay(classHour.getStartTime(), classHour.getEndTime())) {
                            viewHolder.descText.setText(
                                    DateTime.formatDateTime(classHour.getStartTime()) +
                                            "~" + DateTime.formatTime(classHour.getEndTime()));
                        } else {
                            viewHolder.descText.setText(DateTime.formatFullDateTime(classHour.getStartTime()) +
                                    "~" + DateTime.formatFullDateTime(classHour.getEndTime()));
                        }
                        viewHolder.descText.setVisibility(View.VISIBLE);
                        viewHolder.descText.setTextColor(ContextCompat.getColor(viewHolder.nameText.getContext(),
                                R.color.color_33));
                    } else {
                        viewHolder.descText.setVisibility(View.GONE);
                    }

                } else {
                    // Learned lessons get grey text and a learned background, with a distinct
                    // background when the row is the last lesson studied.
                    viewHolder.nameText.setTextColor(ContextCompat.getColor(viewHolder.nameText.getContext(), R.color.color_99));
                    if (classHour.getLastEducationLessonId() == classHour.getClassHourId()) {
                        viewHolder.lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_learned_and_pass);
                    } else {
                        viewHolder.lessonLayout.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                    }

                    // Learned type 108 rows that allow sign-in show a fixed grey label.
                    if (classHour.getType() == 108 && classHour.isCanSign()) {
                        viewHolder.descText.setText("已签到");
                        viewHolder.descText.setVisibility(View.VISIBLE);
                        viewHolder.descText.setTextColor(ContextCompat.getColor(viewHolder.nameText.getContext(),
                                R.color.color_99));
                    } else if (classHour.getType() == 109) {
                        // For learned type 109 rows, feedback video ids take priority: any present
                        // shows one label, otherwise any realia matter ids show a waiting label,
                        // otherwise the description is hidden.
                        viewHolder.descText.setTextColor(ContextCompat.getColor(viewHolder.nameText.getContext(),
                                R.color.color_99));
                        if (classHour.getFeedBackVidoeIds() != null && !classHour.getFeedBackVidoeIds()
                                .isEmpty()) {
                            viewHolder.descText.setText("已评阅");
                            viewHolder.descText.setVisibility(View.VISIBLE);
                        } else if (classHour.getRealiaMatterIds() != null && classHour.getRealiaMatterIds()
                                .size() > 0) {
                            viewHolder.descText.setText("等待评阅");
                            viewHolder.descText.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.descText.setVisibility(View.GONE);
                        }
                    } else{
                        viewHolder.descText.setVisibility(View.GONE);
                    }
                }

                // The type 110 and type 102 blocks run after the learn-state blocks and overwrite
                // the description set there, whatever the learn state.
                if (classHour.getType() == 110) { //作业
                    viewHolder.descText.setVisibility(View.VISIBLE);
                    // Status 102 shows a red grade label, where scores 100 to 103 map to four
                    // labels and any other score leaves it empty; status 100 clears the text, 101
                    // shows a pending label in the primary colour, and any other status keeps the
                    // text left from above.
                    if (classHour.getHomeworkStatus() == 102) {
                        viewHolder.descText.setTextColor(ContextCompat.getColor(viewHolder.nameText.getContext(),
                                R.color.color_red));
                        String score = "";
                        if (classHour.getHomeworkScore() == 100) {
                            score = "优秀";
                        } else if (classHour.getHomeworkScore() == 101) {
                            score = "良好";
                        } else if (classHour.getHomeworkScore() == 102) {
                            score = "及格";
                        } else if (classHour.getHomeworkScore() == 103) {
                            score = "不及格";
                        }

                        viewHolder.descText.setText(score);

                    } else if (classHour.getHomeworkStatus() == 100) {
                        viewHolder.descText.setText("");
                    } else if (classHour.getHomeworkStatus() == 101) {
                        viewHolder.descText.setTextColor(
                                ContextCompat.getColor(viewHolder.nameText.getContext(), R.color.appColorPrimary));
                        viewHolder.descText.setText("待批改");
                    }

                } else if (classHour.getType() == 102) { // 直播课
                    // Type 102 shows start and end joined by "-", with the end as time only, in
                    // grey.
                    viewHolder.descText.setText(String.format("%s-%s",
                            DateTime.formatDateTime(classHour.getStartTime()),
                            DateTime.formatTime(classHour.getEndTime())));
                    viewHolder.descText.setVisibility(View.VISIBLE);
                    viewHolder.descText.setTextColor(ContextCompat.getColor(viewHolder.nameText.getContext(),
                            R.color.color_99));
                }
            }
            // Header rows skip all of the lesson logic and are returned here too.
            return convertView;
        }
        return null;
    }

    /**
     * Forwards the row's position within its group, not a flat list position, together with its
     * class hour; nothing happens when no listener was given.
     */
    private void dispatchItemClick(int position, ClassHour classHour, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, classHour);
        }
    }

    /**
     * Receives clicks on unlocked lesson rows only, since header and locked rows have their
     * listener removed.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ClassHour classHour);

    }

    /**
     * unlearned true picks the plain drawable and false picks the "_finish" drawable. Types not
     * listed fall through to default.
     */
    private void setStatusImage(ClassHour classHour, boolean unlearned, ImageView imageView) {
        switch (classHour.getType()) {
            case 100://图文
                if (!unlearned) {
                    imageView.setImageResource(R.drawable.image_type_word_finish);
                } else {
                    imageView.setImageResource(R.drawable.image_type_word);
                }
                break;
            case 102://直播
                if (!unlearned) {
                    imageView.setImageResource(R.drawable.image_live_video_finish);
                } else {
                    imageView.setImageResource(R.drawable.image_live_video);
                }
                break;
            case 105://考试
                if (!unlearned) {
                    imageView.setImageResource(R.drawable.image_type_test_finish);
                } else {
                    imageView.setImageResource(R.drawable.image_type_test);
                }
                break;
            case 108:// 线下
                if (!unlearned) {
                    imageView.setImageResource(R.drawable.image_type_offline_finish);
                } else {
                    imageView.setImageResource(R.drawable.image_type_offline);
                }
                break;
            case 107:// 视频
                if (!unlearned) {
                    imageView.setImageResource(R.drawable.image_realia_video_finish);
                } else {
                    imageView.setImageResource(R.drawable.image_realia_video);
                }
                break;
            case 110:
                if (!unlearned) {
                    imageView.setImageResource(R.drawable.image_lesson_work_finish);
                } else {
                    imageView.setImageResource(R.drawable.image_lesson_work);
                }
                break;
            // For example type 109, which has no case, gets the generic video pair.
            default://视频
                if (!unlearned) {
                    imageView.setImageResource(R.drawable.image_video_finish);
                } else {
                    imageView.setImageResource(R.drawable.image_video);
                }
                break;
        }
    }

    @Override
    public int getGroupCount() {
        // Equals the number of distinct catalogs added since the last clear.
        return catalogs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unknown groups report zero children instead of failing.
        if (classHoursByGroup.get(groupPosition) != null) {
            return classHoursByGroup.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCatalog(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getClassHour(groupPosition, childPosition);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Every child row uses one view type, so a recycled child view comes from another child
        // row and carries a ViewHolder tag.
        return 0;
    }

    public CourseCatalog getCatalog(int positoin) {
        // The size check works as a range check only because keys are contiguous from 0.
        if (positoin >= 0 && positoin < catalogs.size()) {
            return catalogs.get(positoin);
        }
        return null;
    }

    /**
     * Returns null for an unknown group or a child index outside its list.
     */
    public ClassHour getClassHour(int groupPoistion, int childPosition) {
        if (classHoursByGroup.get(groupPoistion) != null) {
            List<ClassHour> list = classHoursByGroup.get(groupPoistion);

            if (childPosition >= 0 && childPosition < list.size()) {
                return list.get(childPosition);
            }
        }
        return null;
    }

    /**
     * 添加节点
     *
     * @param catalog 课程目录
     */
    public DemoDockingAdapterDataSource addCatalog(CourseCatalog catalog) {
        // A catalog already present by equals is skipped and currentGroupIndex stays put, so later
        // addClassHour calls keep filling the previous last group: after adding A, B and A again,
        // new hours go to B. Returns this so calls can be chained.
        if (!catalogs.containsValue(catalog)) {
            currentGroupIndex++;
            catalogs.put(currentGroupIndex, catalog);
            classHoursByGroup.put(currentGroupIndex, new ArrayList<>());
        }
        return this;
    }

    /**
     * 添加子节点到最后添加的节点
     *
     * @param classHour 课时
     */
    public DemoDockingAdapterDataSource addClassHour(ClassHour classHour) {
        // Before any catalog is added the index is -1, which has no list, so the hour is dropped
        // without notice.
        if (classHoursByGroup.get(currentGroupIndex) != null) {
            classHoursByGroup.get(currentGroupIndex).add(classHour);
        }
        return this;
    }

    public void clear() {
        catalogs.clear();
        classHoursByGroup.clear();
        // Back to -1 so the next addCatalog takes key 0 again.
        currentGroupIndex = -1;
    }

    /**
     * Caches the group row's title and expand-state icon so recycled views skip the id lookups.
     */
    public class GroupViewHolder {
        TextView titleText;
        ImageView statusIcon;

        public GroupViewHolder(View itemView) {
            titleText = itemView.findViewById(R.id.group_view_title);
            statusIcon = itemView.findViewById(R.id.group_view_status_icon);
        }
    }

    /**
     * Caches the child row's views; lessonLayout is the part that gets the margins, background,
     * enabled state and click listener.
     */
    public class ViewHolder {
        View lessonLayout;
        ImageView iconOne;
        TextView nameText;
        TextView descText;
        ImageView lockIcon;

        public ViewHolder(View itemView) {
            lessonLayout = itemView.findViewById(R.id.ll_lesson);
            iconOne = itemView.findViewById(R.id.iv_one);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            lockIcon = itemView.findViewById(R.id.image_lock);
        }
    }
}
