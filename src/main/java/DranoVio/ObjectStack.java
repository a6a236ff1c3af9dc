package DranoVio;

import java.util.Vector;

/**
 * Stack of objects
 */
public class ObjectStack {
    /**
     * The last element of the vector is the top of the stack.
     */
    private Vector items = new Vector();

    /**
     * Adds an item to the stack.  The object added becomes the top of the stack.
     *
     * @param item the item to be added.
     */
    public void push(Object item) {
        items.add(item);
    }

    /**
     * Removes and returns the top of the stack.
     *
     * @return the object at the top of the stack.  Throws if the stack is empty.
     */
    public Object pop() {
        // Popping an empty stack throws error 3501 instead of returning null.
        if (isEmpty())
            throw new AsnException(3501, "Stack is empty.");

        Object obj = items.get(size() - 1);
        items.removeElementAt(size() - 1);

        return obj;
    }

    /**
     * Retrieves the top of the stack.
     *
     * @return the object at the top of the stack.  Throws if the stack is empty.
     */
    public Object peek() {
        if (isEmpty())
            throw new AsnException(3501, "Stack is empty.");

        return items.get(size() - 1);
    }

    /**
     * Retrieves a count of the objects on the stack.
     *
     * @return an integer indicating how many items are in the stack.
     */
    public int size() {
        return items.size();
    }

    /**
     * Determines whether the stack is empty.
     *
     * @return true if the stack is empty, otherwise false.
     */
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Removes all items currently on the stack.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Retrieves the item at index starting with the top of the stack (top item is index #0).
     *
     * @param index the index of the item to be retrieved.
     * @return the object at the specified index.
     */
    public Object peekAt(int index) {
        // Index 0 is the top; an index of size() or more is out of range.
        return items.get(size() - index - 1);
    }
}
