/*
 * Two in-place array sorts. The cocktail sort puts the elements the comparator ranks greater
 * first. The heap sort builds a max-heap and so leaves elements in ascending order. sort and
 * sortRange run the cocktail sort on the array from getArray and return the same list.
 */
package unnamed;

/**
 * A collection of static methods used for sorting.
 *
 */
public class Sorter {

    public static void swap(Object[] array, int first, int second) {
        final Object temp = array[first];
        array[first] = array[second];
        array[second] = temp;
    }

    public static ObjectList sort(ObjectList array, Comparator comparator) {
        return sortRange(array, 0, array.size(), comparator);
    }

    public static ObjectList sortRange(ObjectList array, int offset, int length,
                                       Comparator comparator) {
        // A zero or negative length skips sorting.
        if (length > 0) {
            cocktailSort(array.getArray(), offset, length, comparator);
        }

        return array;
    }

    public static Object[] cocktailSort(
            Object[] array, int offset, int length, Comparator comparator) {

        /*
         * A cocktail sort, passing forwards and backwards until no swap happens
         */
        if (array != null) {
            int left = offset;
            int tail = offset + length;
            // Each round narrows the range by one at each end. For offset 0 and length 4, the
            // first forward pass covers indices 1 to 3, and the second round's forward pass covers
            // only index 2.
            while (true) {
                // finished is true once a swap happens and is not cleared before the backward
                // pass, so the loop ends at the first forward pass with no swap.
                boolean finished = false;
                for (int x = left + 1; x < tail; x++) {
                    // A later element ranked greater moves left, so the forward pass carries the
                    // least element to tail - 1 and the backward pass carries the greatest to
                    // left.
                    if (comparator.compare(array[x], array[x - 1]) > 0) {
                        swap(array, x, x - 1);
                        finished = true;
                    }
                }

                if (!finished) {
                    break;
                }

                tail = tail - 1;

                for (int x = tail - 1; x >= left + 1; x--) {
                    if (comparator.compare(array[x], array[x - 1]) > 0) {
                        swap(array, x, x - 1);
                        finished = true;
                    }
                }

                if (!finished) {
                    break;
                }

                left = left + 1;
            }
        }

        return array;
    }

    /**
     * Moves the root down a max-heap, swapping with the greater child until no child compares
     * greater. The heap starts at offset; indices at or past length lie outside it.
     */
    private static void siftDown(
        Object[] array, int offset, int length, int root, Comparator comparator) {
        // With the heap starting at offset, the children of root are at 2*root+1-offset and the
        // next index; for offset 2 and root 3, that gives index 5.
        for (int child = 2 * root + 1 - offset; child < length; child = 2 * root + 1 - offset) {
            if (child + 1 < length
                && comparator.compare(array[child + 1], array[child]) > 0) {
                child = child + 1;
            }

            if (comparator.compare(array[root], array[child]) >= 0) {
                return;
            }

            swap(array, root, child);
            root = child;
        }
    }

    public static Object[] heapSort(Object[] array, Comparator comparator) {
        return heapSortRange(array, 0, array.length, comparator);
    }

    public static Object[] heapSortRange(Object[] array, int offset, int length,
                                    Comparator comparator) {
        if (array != null) {
            // From here length is the exclusive end index, not a count, and siftDown reads it that
            // way.
            length = offset + length;
            // Heap building starts at the last parent: offset 0 and length 5 give start 1, then 0.
            for (int start = offset + (length - offset) / 2 - 1;
                    start >= offset; start = start - 1) {
                siftDown(array, offset, length, start, comparator);
            }

            // Each round moves the greatest element, at offset, to the end of the shrinking heap.
            while (length > offset + 1) {
                length = length - 1;
                swap(array, offset, length);
                siftDown(array, offset, length, offset, comparator);
            }
        }

        return array;
    }
}
