package android.databinding;

/**
 * Generated helper of the data-binding runtime for this app: the static conversions that bindings
 * call on values of layout variables. Only the members the bindings use are here.
 */
public class DynamicUtil {

    /**
     * A null Boolean reads as false, as layout expressions treat a missing boxed value.
     */
    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
