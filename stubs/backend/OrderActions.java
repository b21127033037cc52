// Stand-in backend (see Backend): OrderActions.
package backend;

final class OrderActions {
    static void register() {
    }
}
