/*
 * Wraps an integer status and a MyTopicBeanList, which holds allCount and objectList. Callers
 * reach the items through getContents().getObjectList().
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.util.ArrayList;

public class MyTopicEntity {

	/**
	 * These fields, and those of MyTopicBeanList, have package access, so code in this package can
	 * skip the getters and setters.
	 */
	MyTopicBeanList contents;
	int status;

	public MyTopicBeanList getContents() {
		return contents;
	}

	public int getStatus() {
		return status;
	}

	public void setContents(MyTopicBeanList contents) {
		this.contents = contents;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public class MyTopicBeanList {
		int allCount;
		ArrayList<MyTopicBean> objectList;

		public int getAllCount() {
			return allCount;
		}

		public ArrayList<MyTopicBean> getObjectList() {
			return objectList;
		}

		public void setAllCount(int allCount) {
			this.allCount = allCount;
		}

		public void setObjectList(ArrayList<MyTopicBean> objectList) {
			this.objectList = objectList;
		}

	}

}
