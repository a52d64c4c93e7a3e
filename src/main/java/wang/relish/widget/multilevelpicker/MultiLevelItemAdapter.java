/*
 * Shows the children of one parent node as a list of text rows and reports a tapped row to a
 * listener. A row is highlighted when its node id equals the parent's selected child, and the
 * highlight background depends on the level given at construction. Calling setParentNode swaps the
 * whole list and redraws every row, and a null parent gives an empty list.
 */
package wang.relish.widget.multilevelpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class MultiLevelItemAdapter<T extends Node>
        extends RecyclerView.Adapter<MultiLevelItemAdapter<T>.VHolder> {

    /**
     * Receives the node whose children are listed and the child that was tapped.
     */
    interface OnItemPickerListener<T extends Node> {

        void onSelect(T parent, T selected);
    }

    /**
     * Source of the rows; while it is null, or its children are null, getItemCount returns 0.
     */
    private T parentNode;
    private OnItemPickerListener listener;
    /**
     * Picks the selected row's background: 0, 1 and 2 each map to their own colour.
     */
    private int level;

    MultiLevelItemAdapter(T parent, int level) {
        this.parentNode = parent;
        this.level = level;
    }

    @Override
    public MultiLevelItemAdapter<T>.VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.elec_item_multscreen, parent, false);
        return new VHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MultiLevelItemAdapter<T>.VHolder holder, int position) {

        // These guards match the zero count from getItemCount, so binding is skipped for the same
        // cases.
        if (parentNode == null) {
            return;
        }

        List<Node> children = parentNode.children();
        if (children == null) {
            return;
        }

        // Children come back typed as Node and are cast to T unchecked.
        T node = (T) children.get(position);
        holder.nameView.setText(node.text());

        boolean isSelected = node.id() == parentNode.selectedChild();

        if (isSelected) {
            holder.nameView.setTextColor(ContextCompat.getColor(holder.nameView.getContext(), R.color.appColorPrimary));
            if (level == 0) {
                holder.nameView.setBackgroundResource(R.color.color_f5);
            } else if (level == 1) {
                holder.nameView.setBackgroundResource(R.color.color_ed);
            } else if (level == 2) {
                holder.nameView.setBackgroundResource(R.color.transparent);
            }

        } else {
            // Unselected rows reset both colour and background, so a recycled view drops a
            // highlight set by an earlier bind.
            holder.nameView.setTextColor(ContextCompat.getColor(holder.nameView.getContext(), R.color.color_99));
            holder.nameView.setBackgroundResource(R.color.transparent);
        }
        // The node is kept on the view so onItemClick can recover it without a position lookup.
        holder.nameView.setTag(node);
        holder.nameView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        T selected = (T) view.getTag();
        if (listener != null) {
            // Without a listener a tap does nothing. The rows are redrawn before the callback; the
            // window's handlers then call setParentNode here, which redraws again once the
            // parent's selected child has been updated.
            notifyDataSetChanged();
            listener.onSelect(parentNode, selected);
        }
    }

    @Override
    public int getItemCount() {
        return parentNode == null ? 0 :
                parentNode.children() == null ? 0 : parentNode.children().size();
    }

    class VHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        VHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Passing null empties the list.
     */
    void setParentNode(T selectedParent) {
        this.parentNode = selectedParent;
        notifyDataSetChanged();
    }

    void setListener(OnItemPickerListener listener) {
        this.listener = listener;
    }

    T getParentNode() {
        return parentNode;
    }
}
