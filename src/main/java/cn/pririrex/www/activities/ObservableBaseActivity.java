/*
 * Abstract BaseActivity subclass that declares nothing of its own.
 */
package cn.pririrex.www.activities;

abstract public class ObservableBaseActivity extends BaseActivity {
}
