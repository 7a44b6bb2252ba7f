/*
 * Holds a list of face results and hands out a FaceDetectionResultIterator over it. setItems swaps
 * in the caller's list by reference, so later changes through either side are shared.
 */
package jp.ne.cysafen.util;

import java.util.ArrayList;
import java.util.List;

import jp.ne.cysafen.engine.OkaoFaceAllInfo;

public class FaceDetectionResultAggregate implements Aggregate {

	private List<OkaoFaceAllInfo> items;

	public FaceDetectionResultAggregate() {
		items = new ArrayList<OkaoFaceAllInfo>();
	}

	public void addItem(OkaoFaceAllInfo item) {
		items.add(item);
	}

	public void setItems(List<OkaoFaceAllInfo> items) {
		this.items = items;
	}

	public List<OkaoFaceAllInfo> getItems() {
		return this.items;
	}

	public int getSize() {
		return items.size();
	}

	public OkaoFaceAllInfo getItemAt(int index) {
		return items.get(index);
	}

	@Override
	public Iterator iterator() {
		// Each call makes a fresh iterator bound to this aggregate.
		return new FaceDetectionResultIterator(this);
	}
}
