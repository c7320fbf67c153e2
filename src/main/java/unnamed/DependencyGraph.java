/*
 * Keeps a graph of nodes, each mapped to a list of nodes it must come after, and orders them by
 * depth-first search. Nodes must be added with addNode before addEdge can link them. addEdge gives
 * a node its list from a small pool only when it gets its first edge, and clear hands those lists
 * back. sort walks every key, visits each listed node before the node that lists it, and fills one
 * shared result list; it throws when it finds a cycle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

public final class DependencyGraph<T> {

    /**
     * Holds up to 10 emptied lists for reuse; when it is full, release refuses the list and the
     * list is dropped.
     */
    public final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);

    /**
     * A node with no edges maps to null rather than to an empty list, so every reader checks for
     * null.
     */
    public final SimpleArrayMap<T, ArrayList<T>> adjacency = new SimpleArrayMap<>();

    /**
     * sort returns this same list, so a later sort clears and refills the list that earlier
     * callers hold.
     */
    public final ArrayList<T> sortedResult = new ArrayList<>();

    public final HashSet<T> visiting = new HashSet<>();

    public final void recycleList(ArrayList<T> list) {
        list.clear();
        this.listPool.release(list);
    }

    public final ArrayList<T> obtainList() {
        ArrayList<T> list = this.listPool.acquire();
        return list == null ? new ArrayList() : list;
    }

    public void clear() {
        int N = this.adjacency.size();

        for (int i = 0; i < N; ++i) {
            ArrayList<T> outgoing = this.adjacency.valueAt(i);
            if (outgoing != null) {
                this.recycleList(outgoing);
            }
        }

        // The lists are recycled before the map is cleared, because after clearing valueAt can no
        // longer reach them.
        this.adjacency.clear();
    }

    public void addNode(T node) {
        if (!this.adjacency.containsKey(node)) {
            this.adjacency.put(node, null);
        }

    }

    public void addEdge(T node, T incoming) {
        if (this.adjacency.containsKey(node) && this.adjacency.containsKey(incoming)) {
            ArrayList<T> outgoing = this.adjacency.get(node);
            if (outgoing == null) {
                outgoing = this.obtainList();
                this.adjacency.put(node, outgoing);
            }

            // Duplicates are kept: adding A→B twice stores B twice, and sort skips the second
            // visit because B is already sorted.
            outgoing.add(incoming);
        } else {
            throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
        }

    }

    public boolean hasNode(T node) {
        return this.adjacency.containsKey(node);
    }

    public List getEdges(T node) {
        return this.adjacency.get(node);
    }

    /**
     * Returns every key whose list contains node, or null rather than an empty list when none
     * does; if A lists B, getPredecessors(B) gives [A].
     */
    public List<T> getPredecessors(T node) {
        int i;
        // N 表示图中的节点数量
        int N = this.adjacency.size();
        ArrayList<T> result = null;

        for (i = 0; i < N; ++i) {
            // predecessors 表示i节点的前驱节点
            ArrayList<T> predecessors = this.adjacency.valueAt(i);
            if (predecessors != null && predecessors.contains(node)) {
                if (result == null) {
                    result = new ArrayList();
                }

                result.add(this.adjacency.keyAt(i));
            }
        }

        return result;
    }

    public boolean hasPredecessors(T target) {
        int N = this.adjacency.size();

        for (int i = 0; i < N; ++i) {
            ArrayList<T> edges = this.adjacency.valueAt(i);
            if (edges != null && edges.contains(target)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 利用深度优先遍历，对图做拓扑排序
     */
    public ArrayList<T> sort() {
        // Both working sets are reset, so nodes sorted by an earlier call are not skipped in this
        // one.
        this.sortedResult.clear();
        this.visiting.clear();
        int N = this.adjacency.size();

        // 利用深度优先算法做拓扑排序，得到 sortedResult
        for (int i = 0; i < N; ++i) {
            // Example: if A lists B, visiting A first visits B, which has no list, so the result
            // is [B, A].
            this.visit(this.adjacency.keyAt(i), this.sortedResult, this.visiting);
        }

        return this.sortedResult;
    }

    /**
     * 深度优先遍历
     */
    public final void visit(T node, ArrayList<T> sortedList, HashSet<T> visiting) {
        // 如果 sortedList 已经拓扑排过，直接返回
        if (sortedList.contains(node)) {
            return;
        } else if (visiting.contains(node)) {
            // A node still in visiting was reached again along its own path, so there is a cycle;
            // an edge from a node to itself also lands here.
            throw new RuntimeException("This graph contains cyclic dependencies");
        } else {
            // 把 node 加入 visiting，表明正在遍历
            visiting.add(node);

            // 得到 node 的先行结点，先遍历它的前驱结点
            ArrayList<T> predecessors = this.adjacency.get(node);
            if (predecessors != null) {
                int N = predecessors.size();

                for (int i = 0; i < N; ++i) {
                    this.visit(predecessors.get(i), sortedList, visiting);
                }
            }

            // 当 node 的前驱结点都遍历完成，从 visiting 中移除
            visiting.remove(node);
            // 加入 sortedList，表明 node 遍历完成，被拓扑排序
            sortedList.add(node);
        }
    }
}
