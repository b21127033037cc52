// Stand-in backend (see Backend): AccountActions.
package backend;

final class AccountActions {
    static void register() {
    }
}
