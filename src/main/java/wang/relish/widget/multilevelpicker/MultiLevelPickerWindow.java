/*
 * Pop-up with three linked columns, each backed by its own item adapter. A tap in a column records
 * that node's id in selectedIds and marks it as its parent's selected child. It then loads the
 * tapped node's children into the next column and empties any deeper column. The confirm button
 * reports the current pick through onSelectionChanged. restoreSelection replays the stored ids
 * against a freshly loaded tree; where a stored id is no longer found it falls back to a shallower
 * level and reports through onSelected.
 */
package wang.relish.widget.multilevelpicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

public class MultiLevelPickerWindow<T extends Node> extends PopupWindow {

    public interface OnSelectListener<T> {

        /**
         * @param level {@code 0} {@code 1} {@code 2}
         */
        void onSelected(int level, T selected);

        /**
         * @param level {@code 0} {@code 1} {@code 2}
         */
        void onSelectionChanged(int level, T selected);

        void onShow();

        void onDismiss();
    }

    private View contentView;
    private RecyclerView level1List;
    private RecyclerView level2List;
    private RecyclerView level3List;
    private MultiLevelItemAdapter<T> adapter1;
    private MultiLevelItemAdapter<T> adapter2;
    private MultiLevelItemAdapter<T> adapter3;

    private OnSelectListener listener;

    /**
     * -1 together with a null selectedNode means nothing is picked.
     */
    private int selectedLevel = -1;
    private T selectedNode = null;
    /**
     * One id per column, with -1 for none; a pick at one depth resets every deeper entry to -1.
     */
    private long[] selectedIds = new long[]{-1, -1, -1};

    /**
     * A level-0 id whose pick opens no second column, and the fallback used when the stored
     * level-0 id is gone; setOnSelectListener sets it to 0.
     */
    private long defaultId = -1;

    public MultiLevelPickerWindow(Context context) {
        init(context);
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popu_multscreen, null);
        initViews(contentView);
        setOnDismissListener(this::onDismissed);
        setContentView(contentView);
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The window is not focusable and ignores outside touches, so it closes only through the
        // close button, the confirm button or toggle.
        setFocusable(false);
        setOutsideTouchable(false);
        update();
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setAnimationStyle(R.style.popupAnimation);
    }

    private void onDismissed() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void initViews(View contentView) {
        level1List = contentView.findViewById(R.id.rv_1);
        level2List = contentView.findViewById(R.id.rv_2);
        level3List = contentView.findViewById(R.id.rv_3);

        // The columns start empty until restoreSelection supplies a root.
        adapter1 = new MultiLevelItemAdapter<>(null, 0);
        level1List.setAdapter(adapter1);
        adapter1.setListener(this::onLevel1Selected);

        adapter2 = new MultiLevelItemAdapter<>(null, 1);
        level2List.setAdapter(adapter2);
        adapter2.setListener(this::onLevel2Selected);

        adapter3 = new MultiLevelItemAdapter<>(null, 2);
        level3List.setAdapter(adapter3);
        adapter3.setListener(this::onLevel3Selected);

        contentView.findViewById(R.id.btnclose).setOnClickListener(this::onCloseClick);
        contentView.findViewById(R.id.btndo).setOnClickListener(this::onConfirmClick);
    }

    private void onLevel1Selected(Node parent, Node selected) {

        // Picking node 5, for example, leaves selectedIds as {5, -1, -1}.
        this.selectedNode = (T) selected;
        this.selectedLevel = 0;
        this.selectedIds[0] = selected.id();
        this.selectedIds[1] = -1;
        this.selectedIds[2] = -1;

        parent.setSelectedChild(selected.id());
        adapter1.setParentNode((T) parent);

        if (selected.id() != defaultId) {
            // Clearing the picked node's own selected child means column 2 opens with no row
            // highlighted.
            selected.setSelectedChild(-1);
            adapter2.setParentNode((T) selected);
        } else {
            adapter2.setParentNode(null);
        }
        // Any new level-0 pick invalidates column 3.
        adapter3.setParentNode(null);
    }

    private void onLevel2Selected(Node parent, Node selected) {

        this.selectedNode = (T) selected;
        this.selectedLevel = 1;
        this.selectedIds[1] = selected.id();
        this.selectedIds[2] = -1;

        // selectedIds[0] is kept; only the second and third entries change.
        parent.setSelectedChild(selected.id());
        adapter2.setParentNode((T) parent);

        selected.setSelectedChild(-1);
        adapter3.setParentNode((T) selected);
    }

    private void onLevel3Selected(Node parent, Node selected) {

        this.selectedNode = (T) selected;
        this.selectedLevel = 2;
        // The third column is the last one, so a pick there only records the id and redraws the
        // highlight.
        this.selectedIds[2] = selected.id();

        parent.setSelectedChild(selected.id());
        adapter3.setParentNode((T) parent);
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    private void onConfirmClick(View view) {
        // Confirm reports without re-resolving the ids, while close reports nothing; both paths
        // end in onDismissed, which calls listener.onDismiss.
        notifySelect(false);
        this.dismiss();
    }

    /**
     * 加载完数据后需要重新设置，展示选中
     *
     * @param root 多级联动数据的根节点
     * @return True：选中的数据本身和存储的不匹配
     */
    public boolean restoreSelection(T root) {
        // 避免空指针。
        if (root == null) {
            // A null root empties all columns but keeps the stored ids for a later call.
            adapter1.setParentNode(null);
            adapter2.setParentNode(null);
            adapter3.setParentNode(null);
            return false;
        }
        // 暂时未选中。
        if (selectedIds[0] < 0) {
            // With no stored level-0 id, the root's children are shown with nothing highlighted.
            adapter1.setParentNode(root);
            adapter2.setParentNode(null);
            adapter3.setParentNode(null);
            return false;
        }


        boolean isChanged = false;
        // Each level sets the stored id as the selected child and reads it back; a null result is
        // treated as that id being absent from the new data.
        root.setSelectedChild(selectedIds[0]);
        Node child0 = root.getSelectedChild();
        // 考虑到缓存的选中数据已经不存在
        if (child0 == null) {
            // The stored id is replaced by defaultId. If that id is found it becomes the level-0
            // pick; otherwise the whole selection is cleared.
            isChanged = true;
            selectedIds[0] = defaultId;
            root.setSelectedChild(selectedIds[0]);
            child0 = root.getSelectedChild();

            if (child0 != null) {
                selectedNode = (T) child0;
                selectedLevel = 0;
                // adapter1 only receives root further down, so resolveSelection here walks
                // whatever parent column 1 held before; with none it returns at once and the
                // listener gets the node and level set just above.
                notifySelect(true);
                selectedIds[0] = child0.id();
                // 子节点默认都要被重置
                selectedIds[1] = -1;
                selectedIds[2] = -1;
            }
            else {
                selectedNode = null;
                selectedLevel = -1;
                notifySelect(true);
                selectedIds[0] = -1;
                selectedIds[1] = -1;
                selectedIds[2] = -1;
            }
        }

        adapter1.setParentNode(root);

        // After a fallback the deeper columns stay empty and true tells the caller that the stored
        // pick did not match.
        if (isChanged) {
            adapter2.setParentNode(null);
            adapter3.setParentNode(null);
            return true;
        }

        if (root.children() == null) {
            // A deeper pick under a root without children collapses to the level-0 node and is
            // reported.
            if (selectedLevel > 0) {
                isChanged = true;
                selectedNode = (T) child0;
                selectedLevel = 0;
                notifySelect(true);
                selectedIds[0] = selectedNode.id();
                selectedIds[1] = -1;
                selectedIds[2] = -1;
            }
            adapter2.setParentNode(null);
            adapter3.setParentNode(null);
            return isChanged;
        }
        // Only level 0 was stored, so columns 2 and 3 stay empty.
        if (selectedIds[1] < 0) {
            adapter2.setParentNode(null);
            adapter3.setParentNode(null);
            return false;
        }

        child0.setSelectedChild(selectedIds[1]);
        Node child1 = child0.getSelectedChild();

        // 考虑到缓存的选中数据已经不存在
        if (child1 == null) {
            // 选中第一层级
            selectedNode = (T) child0;
            selectedLevel = 0;
            notifySelect(true);
            // Later calls then see the ids as {child0 id, -1, -1}.
            selectedIds[0] = child0.id();
            selectedIds[1] = -1;
            selectedIds[2] = -1;

            adapter2.setParentNode(null);
            adapter3.setParentNode(null);

            return true;
        }

        // Column 2 shows child0's children, with child1 highlighted by the selected child set
        // above.
        adapter2.setParentNode((T) child0);
        if (child0.children() == null) {
            if (selectedLevel > 1) {
                isChanged = true;
                selectedNode = (T) child1;
                selectedLevel = 1;
                notifySelect(true);
                selectedIds[1] = selectedNode.id();
                selectedIds[2] = -1;
            }
            adapter3.setParentNode(null);
            return isChanged;
        }
        // Without a stored level-2 id, column 3 stays empty and nothing counts as changed.
        if (selectedIds[2] < 0) {
            adapter3.setParentNode(null);
            return false;
        }

        child1.setSelectedChild(selectedIds[2]);
        Node child2 = child1.getSelectedChild();

        if (child2 == null) {
            // 选中第二层级
            selectedNode = (T) child1;
            // The stored level-2 id is gone, so the pick falls back to child1 at level 1.
            selectedLevel = 1;
            notifySelect(true);
            selectedIds[1] = child1.id();
            selectedIds[2] = -1;

            adapter3.setParentNode(null);

            return true;
        }

        // Every stored id was found, so all three columns are filled and false is returned.
        adapter3.setParentNode((T) child1);
        return false;
    }

    private void notifySelect(boolean isForce) {
        // The forced path first re-derives the level and node from the ids, then calls onSelected;
        // the other path reports the fields as they stand through onSelectionChanged.
        if (isForce) {
            resolveSelection();
            if (listener != null) {
                listener.onSelected(selectedLevel, selectedNode);
            }
        } else {
            if (listener != null) {
                listener.onSelectionChanged(selectedLevel, selectedNode);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void resolveSelection() {
        // Walks down from column 1's parent along the stored ids and stops at the first -1. For
        // example, ids {3, 7, -1} with both found give level 1 and node 7. A missing id makes it
        // return with the level and node unchanged.
        T parent0 = adapter1.getParentNode();
        if (parent0 == null) {
            return;
        }

        if (selectedIds[0] < 0) {
            return;
        }

        parent0.setSelectedChild(selectedIds[0]);
        Node child0 = parent0.getSelectedChild();
        if (child0 == null) {
            return;
        }

        if (selectedIds[1] < 0) {
            selectedLevel = 0;
            selectedNode = (T) child0;
            selectedIds[0] = child0.id();
            selectedIds[1] = -1;
            selectedIds[2] = -1;
            return;
        }
        child0.setSelectedChild(selectedIds[1]);
        Node child1 = child0.getSelectedChild();
        if (child1 == null) {
            return;
        }

        if (selectedIds[2] < 0) {
            selectedLevel = 1;
            selectedNode = (T) child1;
            selectedIds[1] = child1.id();
            selectedIds[2] = -1;
            return;
        }
        child1.setSelectedChild(selectedIds[2]);
        Node child2 = child1.getSelectedChild();
        if (child2 == null) {
            return;
        }

        selectedLevel = 2;
        selectedNode = (T) child2;
        selectedIds[2] = child2.id();
    }

    public void toggle(View anchorView) {
        if (!isShowing()) {
            // The window drops below the anchor with zero offset, aligned to its end edge; onShow
            // fires only on this opening path.
            PopupWindowCompat.showAsDropDown(this, anchorView, 0, 0, Gravity.END);
            if (listener != null) {
                listener.onShow();
            }
        } else {
            this.dismiss();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        // Uses 0 as the default level-0 id.
        setDefaultIdAndListener(0L, listener);
    }

    public void setDefaultIdAndListener(long defaultId, OnSelectListener listener) {
        this.listener = listener;
        this.defaultId = defaultId;
    }
}
