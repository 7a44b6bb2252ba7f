package jp.ne.cysafen.util;

/**
 * Walks the aggregate's current items in order, by index, so items added while iterating are
 * reached too.
 */
public class FaceDetectionResultIterator implements Iterator {
    private FaceDetectionResultAggregate mAggregate;
    private int mIndex = 0;

    public FaceDetectionResultIterator(FaceDetectionResultAggregate aggregate) {
        mAggregate = aggregate;
    }

    public boolean hasNext() {
        return mIndex < mAggregate.getSize();
    }

    public Object next() {
        return mAggregate.getItemAt(mIndex++);
    }
}
