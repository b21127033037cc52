// Stand-in for the pw.h57 PopupButton library's OnFilterDoneListener: a filter grid reports the
// chosen entry (position, its title, its value).
package pw.h57.popupbuttonlibrary.inter;

public interface OnFilterDoneListener {

    void onFilterDone(int position, String positionTitle, String urlValue);
}
