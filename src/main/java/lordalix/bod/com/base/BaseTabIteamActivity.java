package lordalix.bod.com.base;

/**
 * @Description:分栏页面的父类
 */
public abstract class BaseTabIteamActivity extends BaseActivity {

}
