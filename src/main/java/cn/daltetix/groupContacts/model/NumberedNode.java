/*
 * Tree group node that can give itself and its subtree consecutive ids in depth-first, pre-order
 * sequence.
 */
package cn.daltetix.groupContacts.model;

import cn.daltetix.groupContacts.model.tree.TreeGroup;
import cn.daltetix.groupContacts.model.tree.TreeNode;

import java.util.Iterator;

public abstract class NumberedNode extends TreeGroup {

    // 为自身及所有子节点依次编号，返回下一个可用编号
    public final long assignSequence(long n) {

        getData().setNodeId(n);
        n++;

        for (Iterator it = children.iterator(); it.hasNext();) {
            TreeNode item = (TreeNode) it.next();
            // Example: starting at n=5, a node with two leaves and then a subgroup holding one
            // leaf numbers itself 5, the leaves 6 and 7, the subgroup 8 and its leaf 9, and
            // returns 10.
            if (item instanceof NumberedNode) {
                n = ((NumberedNode) item).assignSequence(n);
            } else {
                item.getData().setNodeId(n);
                n++;
            }

        }

        return n;
    }


}
