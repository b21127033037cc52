// Stand-in backend (see Backend): an error answer, sent as {"code":code,"msg":msg,"result":null}.
package backend;

final class Fail extends RuntimeException {
    final int code;

    Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
