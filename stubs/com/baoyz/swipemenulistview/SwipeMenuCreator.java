// Stand-in for com.baoyz SwipeMenuListView's SwipeMenuCreator: builds the menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
