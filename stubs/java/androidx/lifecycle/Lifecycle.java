// Stand-in for androidx.lifecycle (lifecycle-common): only the Lifecycle.Event constants that blankj
// utilcode's activity lifecycle callbacks use. Without it the first LogUtils call (after the Tencent IM
// login) registers callbacks that fail with NoClassDefFoundError on every later activity creation.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }
}
