package wang.relish.widget.multilevelpicker;

import java.util.List;

/**
 * A node of the picker's tree: MultiLevelPickerWindow shows the children of a node in a column and
 * keeps the picked child's id on the parent (selectedChild).
 */
public interface Node {

    /**
     * Id of this node, compared with the parent's selectedChild.
     */
    long id();

    /**
     * Text shown in the picker row.
     */
    String text();

    /**
     * Id of the picked child, -1 when none is picked.
     */
    long selectedChild();

    void setSelectedChild(long id);

    /**
     * Child nodes, or null for a leaf.
     */
    List children();

    /**
     * The child whose id equals selectedChild, or null.
     */
    Node getSelectedChild();
}
