/*
 * Models a node of the lesson-plan catalogue tree and adapts it to the multilevel picker's Node
 * contract, so the picker can read ids, labels and children. The picker also records on each node
 * which child is selected. Only the selected child's id is stored; its position and object are
 * found by scanning the children list each time.
 */
package com.talverio.android.electroniclesson.bean;

import android.text.TextUtils;

import com.talverio.android.user.bean.Base;

import java.util.List;

import wang.relish.widget.multilevelpicker.Node;

/**
 * <p>
 * describe：教案目录
 * </p>
 */
public class TeachCata extends Base implements Node {
    private String name;
    private long selectedChildId;
    private long teachCatalogueId;
    private int tPActivityCount;
    private List<TeachCata> children;

    /**
     * Builds a node whose catalogue id stays 0 and which carries only a label and a count. An
     * empty name falls back to the fixed label in getName.
     */
    public static TeachCata all(String name, int tPActivityCount) {
        TeachCata teachCata = new TeachCata();
        teachCata.name = name;
        teachCata.tPActivityCount = tPActivityCount;
        return teachCata;
    }

    public long getTeachCatalogueId() {
        return teachCatalogueId;
    }

    public void setTeachCatalogueId(long teachCatalogueId) {
        this.teachCatalogueId = teachCatalogueId;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "全部教案";
        }
        return name;
    }

    public int gettPActivityCount() {
        return tPActivityCount;
    }

    public List<TeachCata> getChildren() {
        return children;
    }

    @Override
    public long id() {
        return teachCatalogueId;
    }

    @Override
    public String text() {
        // With name Math and a count of 5, the label reads Math(5).
        return getName() + "(" + tPActivityCount + ")";
    }

    @Override
    public long selectedChild() {
        return selectedChildId;
    }

    @Override
    public void setSelectedChild(long id) {
        selectedChildId = id;
    }

    @Override
    public List<TeachCata> children() {
        return children;
    }

    /**
     * Scans linearly for the child whose id equals selectedChildId, skipping null entries. Returns
     * -1 when there are no children or nothing matches. Because selectedChildId starts at 0, a
     * child with id 0 matches before any selection is made.
     */
    public int getSelectedChildPosition() {
        if (children == null) {
            return -1;
        }
        for (int index = 0; index < children.size(); index++) {
            TeachCata cata = children.get(index);
            if (cata != null && cata.id() == selectedChildId) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public TeachCata getSelectedChild() {
        int position = getSelectedChildPosition();
        // No match gives null rather than throwing.
        if (position == -1) {
            return null;
        }
        return children.get(position);
    }
}
