// Stand-in backend (see Backend): CatalogActions.
package backend;

final class CatalogActions {
    static void register() {
    }
}
