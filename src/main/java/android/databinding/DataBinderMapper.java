/*
 * Maps layout resource ids to binding classes and creates those bindings by reflection. It also
 * maps root-view tags back to layout ids and BR ids back to variable names. Both getDataBinder
 * overloads take the same path: a switch turns the layout id into a simple class name, then
 * bindingClass adds BINDING_PACKAGE and loads the class. Single-root layouts are then built
 * through a static bind method and merge layouts through a public constructor. A missing name or a
 * class that is not found gives a null binding, while exceptions thrown inside the binding code
 * come out through rethrow. The class has no instance fields, so its methods can be called in any
 * order on any instance.
 */
package android.databinding;

import android.view.View;

import com.app.vipc.R;

import java.lang.reflect.InvocationTargetException;

/**
 * Generated part of the data-binding runtime for this app (library 1.3.1 ships without it).
 * DataBindingUtil makes one instance and asks it which binding class belongs to a layout id, which
 * layout id a root view's "layout/<name>_0" tag names, and the name of a BR id. ViewDataBinding reads
 * TARGET_MIN_SDK (the app's minSdkVersion) to keep its binding on the root view under
 * R.id.dataBinding.
 * <p>
 * The binding classes of com.app.vipc.databinding are named here and loaded by name, so a build that
 * leaves some of them out still binds the others; a layout whose class is not in the build binds
 * to null, as a layout without a binding class does.
 */
class DataBinderMapper {

    /**
     * This is a constant variable, so other classes that read it get the value 21 inlined when
     * they are compiled. Changing it only affects classes compiled after the change.
     */
    static final int TARGET_MIN_SDK = 21;

    /**
     * Ends in a dot because bindingClass appends the simple name directly, giving for example
     * com.app.vipc.databinding.ImageTvBinding. Every simple name in both switch tables must name a
     * class in exactly this package.
     */
    private static final String BINDING_PACKAGE = "com.app.vipc.databinding.";

    /**
     * No setup is needed before the lookup methods are called, because there are no fields to
     * fill.
     */
    public DataBinderMapper() {
    }

    /**
     * Binds a single-root layout through its class's static bind(View, DataBindingComponent); null
     * for a layout that has no binding class.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Two lookups in a row: the switch turns the id into a simple name, then bindingClass
        // loads it. Either step can give null, and the check below covers both.
        Class<?> type = bindingClass(bindingClassName(layoutId));
        if (type == null) {
            // Merge layouts also end here, because their names live only in mergeBindingClassName.
            // For example, the id of layout_subscript_checkbox2 returns null from this overload.
            return null;
        }
        try {
            // getMethod needs a public bind whose parameters are exactly View then
            // DataBindingComponent, and invoke gets null as its target because the method is
            // static. A class without that method throws NoSuchMethodException, handled below. A
            // result that is not a ViewDataBinding fails the cast with ClassCastException.
            return (ViewDataBinding) type.getMethod("bind", View.class, DataBindingComponent.class)
                    .invoke(null, view, bindingComponent);
        } catch (InvocationTargetException e) {
            // Caught first because InvocationTargetException is a subclass of
            // ReflectiveOperationException; with the order reversed this clause could never run
            // and the code would not compile. It carries what bind itself threw, and rethrow
            // passes that on instead of wrapping it in IllegalStateException.
            throw rethrow(e);
        } catch (ReflectiveOperationException e) {
            // Reached when the class exists but cannot be called as expected, such as a missing or
            // non-public bind method. A class found but unusable is treated as an inconsistent
            // mapping and throws rather than returning null.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Binds a layout whose root is a merge, from its top-level views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Uses only the merge table, so a single-root layout id yields null here even when it has
        // a binding class. No layout id appears in both tables, so each layout is served by
        // exactly one overload.
        Class<?> type = bindingClass(mergeBindingClassName(layoutId));
        if (type == null) {
            return null;
        }
        try {
            // Merge bindings are built through a public constructor taking the component and the
            // array of top-level views, not through a static bind; getConstructor finds only
            // public constructors. The View array is passed as a single argument, so newInstance
            // does not spread its elements.
            return (ViewDataBinding) type.getConstructor(DataBindingComponent.class, View[].class)
                    .newInstance(bindingComponent, views);
        } catch (InvocationTargetException e) {
            // Passes on what the constructor threw; the catch order follows the same rule as in
            // the single-root overload.
            throw rethrow(e);
        } catch (ReflectiveOperationException e) {
            // Covers a missing public constructor as well as InstantiationException and
            // IllegalAccessException; each becomes IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The binding class of a single-root layout, or null for a layout without one.
     */
    private static String bindingClassName(int layoutId) {
        // Each case label must be a compile-time constant and no two may be equal, so every
        // R.layout field used here has to be a constant int with a distinct value. The class names
        // cannot be derived mechanically from the layout names: several drop, reorder or respell
        // words, as the cases below show.
        switch (layoutId) {
            // Worked case: activity_circle_new_home_page gives ActivityCircleNewHomePageBinding,
            // which bindingClass loads as
            // com.app.vipc.databinding.ActivityCircleNewHomePageBinding.
            case R.layout.activity_circle_new_home_page:
                return "ActivityCircleNewHomePageBinding";
            case R.layout.activity_circle_post_item_detail:
                return "ActivityCirclePostItemDetailBinding";
            case R.layout.activity_dcsfcresult_lobby:
                return "ActivityDcsfcresultLobbyBinding";
            case R.layout.activity_live_room:
                return "ActivityLiveRoomBinding";
            case R.layout.activity_live_room_digit:
                return "ActivityLiveRoomDigitBinding";
            case R.layout.activity_lottery_result_layout:
                return "ActivityLotteryResultLayoutBinding";
            case R.layout.activity_result_detail:
                return "ActivityResultDetailBinding";
            case R.layout.activity_send_main:
                return "ActivitySendMainBinding";
            case R.layout.activity_ssq_trend:
                return "ActivitySsqTrendBinding";
            // For example btn_red gives BtnRedBinding; any new layout needs its own case here with
            // the exact class name, or its binding comes back null.
            case R.layout.btn_red:
                return "BtnRedBinding";
            case R.layout.chart_data_unit:
                return "ChartDataUnitBinding";
            case R.layout.checkbox_topic:
                return "CheckboxTopicBinding";
            case R.layout.circle_advert_header:
                return "CircleAdvertHeaderBinding";
            case R.layout.circle_advert_item_layout:
                return "CircleAdvertItemLayoutBinding";
            case R.layout.circle_plan_footer:
                return "CirclePlanFooterBinding";
            case R.layout.circle_plan_header:
                return "CirclePlanHeaderBinding";
            case R.layout.circle_post_comment_item:
                return "CirclePostCommentItemBinding";
            // The trailing word Layout is dropped here, unlike circle_advert_item_layout above,
            // whose class keeps it.
            case R.layout.circle_post_item_layout:
                return "CirclePostItemBinding";
            case R.layout.circle_pro_recommend_header:
                return "CircleProRecommendHeaderBinding";
            case R.layout.circle_sheet_digit_rank:
                return "CircleSheetDigitRankBinding";
            case R.layout.circle_sheet_rank_row:
                return "CircleSheetRankRowBinding";
            case R.layout.circle_sheet_sport_rank:
                return "CircleSheetSportRankBinding";
            case R.layout.circle_total_comment_count_layout:
                return "CircleTotalCommentCountLayoutBinding";
            case R.layout.comment_action_bar:
                return "CommentActionBarBinding";
            case R.layout.fragment_account_manage:
                return "FragmentAccountManageBinding";
            case R.layout.fragment_circle_main:
                return "FragmentCircleMainBinding";
            case R.layout.fragment_live_lobby:
                return "FragmentLiveLobbyBinding";
            case R.layout.fragment_login:
                return "FragmentLoginBinding";
            case R.layout.fragment_match_live_layout:
                return "FragmentMatchLiveLayoutBinding";
            case R.layout.fragment_radio_group:
                return "FragmentRadioGroupBinding";
            case R.layout.fragment_recycler_view_float_action:
                return "FragmentRecyclerViewFloatActionBinding";
            case R.layout.fragment_ssq_trend_history:
                return "FragmentSsqTrendHistoryBinding";
            case R.layout.fragment_third_party_login:
                return "FragmentThirdPartyLoginBinding";
            case R.layout.fragment_web_view:
                return "FragmentWebViewBinding";
            case R.layout.image_item:
                return "ImageItemBinding";
            case R.layout.image_tv:
                return "ImageTvBinding";
            // The digit 9 is spelled out as Nine in the class name, while the layout name and its
            // tag keep the digit.
            case R.layout.images_9_layout:
                return "ImagesNineLayoutBinding";
            case R.layout.imageview_circle_post:
                return "ImageviewCirclePostBinding";
            case R.layout.item_3d_z3_z6:
                return "Item3dZ3Z6Binding";
            case R.layout.item_3d_zx_sh:
                return "Item3dZxShBinding";
            case R.layout.item_games:
                return "ItemGamesBinding";
            case R.layout.item_jclq_bet_display:
                return "ItemJclqBetDisplayBinding";
            case R.layout.item_jczq_bet_display:
                return "ItemJczqBetDisplayBinding";
            case R.layout.item_live_lobby_match:
                return "ItemLiveLobbyMatchBinding";
            case R.layout.item_lottery_result:
                return "ItemLotteryResultBinding";
            case R.layout.item_match_detail_bb_history_future:
                return "ItemMatchDetailBbHistoryFutureBinding";
            case R.layout.item_match_detail_bb_live_player_statistics:
                return "ItemMatchDetailBbLivePlayerStatisticsBinding";
            case R.layout.item_my_attention:
                return "ItemMyAttentionBinding";
            case R.layout.item_my_fans:
                return "ItemMyFansBinding";
            case R.layout.item_recommend_attention:
                return "ItemRecommendAttentionBinding";
            case R.layout.item_send_ssq_numbers:
                return "ItemSendSsqNumbersBinding";
            // From here several names reorder words: item_trend_top_numbers becomes
            // TrendTopNumberItemBinding and items_trend_issue becomes TrendIssueItemBinding.
            case R.layout.item_trend_top_numbers:
                return "TrendTopNumberItemBinding";
            case R.layout.item_websites:
                return "WebsitesItemBinding";
            case R.layout.items_trend_issue:
                return "TrendIssueItemBinding";
            // The layout_ prefix is dropped here, while layout_circle_match_recommend just below
            // keeps it as Layout.
            case R.layout.layout_advert_text:
                return "AdvertTextBinding";
            case R.layout.layout_circle_match_recommend:
                return "LayoutCircleMatchRecommendBinding";
            case R.layout.layout_live_lobby_header:
                return "LayoutLiveLobbyHeaderBinding";
            case R.layout.layout_live_lobby_item:
                return "LiveLobbyItemBinding";
            case R.layout.layout_my_subscript_item:
                return "MySubscriptItemBinding";
            case R.layout.layout_new_plan_title:
                return "NewPlanTitleBinding";
            // The class is spelled PlayBackItemBinding, differently from the layout name, so a
            // text search for one does not find the other.
            case R.layout.layout_paly_back_item:
                return "PlayBackItemBinding";
            case R.layout.layout_search_item_history:
                return "SearchHistoryItemBinding";
            case R.layout.layout_search_item_hot:
                return "SearchHotItemBinding";
            case R.layout.layout_setting_item:
                return "LayoutSettingItemBinding";
            case R.layout.layout_subscript_header:
                return "SubscriptHeaderBinding";
            // Maps to SubscriptItemBinding2. The name SubscriptItemBinding without the suffix
            // belongs to the merge layout layout_subscript_checkbox2 in mergeBindingClassName, so
            // the two are easy to swap by mistake.
            case R.layout.layout_subscript_item:
                return "SubscriptItemBinding2";
            case R.layout.layout_subscript_title:
                return "SubscriptTitleBinding";
            case R.layout.layout_tab_bar:
                return "LayoutTabBarBinding";
            case R.layout.lottery_3d_ball:
                return "Lottery3dBallBinding";
            case R.layout.lottery_3d_ball_zx:
                return "Lottery3dBallZxBinding";
            case R.layout.lottery_ball:
                return "LotteryBallBinding";
            case R.layout.lottery_sportery_entrance:
                return "LotterySporteryEntranceBinding";
            case R.layout.main_fragment:
                return "MainFragmentBinding";
            case R.layout.ssq_trend_history_header_part:
                return "SsqTrendHistoryHeaderPartBinding";
            case R.layout.ssq_trend_history_item:
                return "SsqTrendHistoryItemBinding";
            case R.layout.ssq_trend_history_item_header:
                return "SsqTrendHistoryItemHeaderBinding";
            case R.layout.ssq_trend_history_item_header2:
                return "SsqTrendHistoryItemHeader2Binding";
            case R.layout.ssq_trend_result_item:
                return "SsqTrendResultItemBinding";
            case R.layout.ssq_trend_result_item_header:
                return "SsqTrendResultItemHeaderBinding";
            case R.layout.subscript_radio_btn:
                return "SubscriptRadioBtnBinding";
            case R.layout.tab_indicator_layout:
                return "TabIndicatorLayoutBinding";
            case R.layout.view_comment_bar:
                return "ViewCommentBarBinding";
            case R.layout.view_recommend_hot:
                return "ViewRecommendHotBinding";
            case R.layout.view_recommend_lottery_entrance:
                return "ViewRecommendLotteryEntranceBinding";
            case R.layout.viewstub_3d_for_list_zx:
                return "Viewstub3dForListZxBinding";
            case R.layout.viewstub_3d_item_zx:
                return "Viewstub3dItemZxBinding";
            // Capitalised ViewStub here but Viewstub in the two cases above. Class.forName is
            // case-sensitive, so each spelling must match its class exactly.
            case R.layout.viewstub_3d_unit:
                return "ViewStub3dUnitBinding";
            case R.layout.viewstub_3d_unit_zx:
                return "ViewStub3dUnitZxBinding";
            // The stub word is dropped: viewstub_send_3d_for_list gives ViewSend3dForListBinding.
            case R.layout.viewstub_send_3d_for_list:
                return "ViewSend3dForListBinding";
            case R.layout.viewstub_send_basketball_plan:
                return "ViewSendBasketballPlanBinding";
            case R.layout.viewstub_send_football_plan:
                return "ViewSendFootballPlanBinding";
            case R.layout.viewstub_ssq_for_list:
                return "ViewSsqForListBinding";
        }
        // Reached for any id without a case, including 0 and the id of the merge layout.
        // bindingClass turns this null into a null class.
        return null;
    }

    /**
     * The binding class of a layout whose root is a merge, or null.
     */
    private static String mergeBindingClassName(int layoutId) {
        // Holds a single merge layout. A new layout with a merge root belongs here rather than in
        // bindingClassName, because the two getDataBinder overloads build bindings in different
        // ways.
        switch (layoutId) {
            case R.layout.layout_subscript_checkbox2:
                return "SubscriptItemBinding";
        }
        // Every other id, single-root layouts included, gives null.
        return null;
    }

    /**
     * Loads a binding class by its simple name; null for no name or a class this build leaves out.
     */
    private static Class<?> bindingClass(String simpleName) {
        // Without this check the string concatenation below would look up a class literally named
        // null in the binding package.
        if (simpleName == null) {
            return null;
        }
        try {
            // Class.forName with one argument uses this class's loader and initializes the loaded
            // class, so the binding's static initializers run here on its first lookup.
            return Class.forName(BINDING_PACKAGE + simpleName);
        } catch (ClassNotFoundException e) {
            // Only a missing class is absorbed; other failures while loading or initializing, such
            // as ExceptionInInitializerError, propagate. A name in the tables that matches no
            // class also lands here and shows up as a null binding rather than as an error.
            return null;
        }
    }

    /**
     * Passes on what a binding's constructor threw, e.g. the "view tag isn't correct" error.
     */
    private static RuntimeException rethrow(InvocationTargetException e) {
        // The cause is what bind or the constructor threw. It may be null, and then neither check
        // below matches.
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            // Unchecked exceptions are returned unchanged, so the caller's throw keeps their
            // original type and stack trace.
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            // An Error cannot be returned as a RuntimeException, so it is thrown from here and the
            // caller's throw statement is never reached.
            throw (Error) cause;
        }
        // Checked exceptions, and a null cause, are wrapped. The return type lets callers write
        // throw rethrow(e), so the compiler sees every path of getDataBinder ending in a throw.
        return new RuntimeException(cause);
    }

    /**
     * The layout id that a root view's tag names, e.g. "layout/image_tv_0"; 0 for any other tag.
     */
    int getLayoutId(String tag) {
        // A view without a tag gives the same 0 as a tag that matches nothing.
        if (tag == null) {
            return 0;
        }
        // Switching on hashCode jumps straight to at most one candidate instead of comparing the
        // tag with every string in turn; the equals inside each case then confirms the match.
        final int code = tag.hashCode();
        switch (code) {
            // Every case follows this pattern. A tag whose hash matches but whose text differs
            // fails equals, breaks out and ends at the final return 0. Every tag string here ends
            // in _0, so a tag such as layout/items_trend_issue_1, or one without the layout/
            // prefix, is not recognised.
            case -2111904508: {
                // equals is needed because different strings can share a hash code; without it
                // another tag with the same hash would be taken for items_trend_issue.
                if (tag.equals("layout/items_trend_issue_0")) {
                    return R.layout.items_trend_issue;
                }
                break;
            }
            case -2099650717: {
                if (tag.equals("layout/layout_setting_item_0")) {
                    return R.layout.layout_setting_item;
                }
                break;
            }
            case -2064270517: {
                if (tag.equals("layout/fragment_web_view_0")) {
                    return R.layout.fragment_web_view;
                }
                break;
            }
            case -2063902388: {
                if (tag.equals("layout/item_3d_z3_z6_0")) {
                    return R.layout.item_3d_z3_z6;
                }
                break;
            }
            case -1974347543: {
                if (tag.equals("layout/checkbox_topic_0")) {
                    return R.layout.checkbox_topic;
                }
                break;
            }
            case -1948856108: {
                if (tag.equals("layout/layout_circle_match_recommend_0")) {
                    return R.layout.layout_circle_match_recommend;
                }
                break;
            }
            case -1877683958: {
                // Differs from the header2 tag only by the missing 2. equals compares the whole
                // string, so each of the two tags returns its own layout.
                if (tag.equals("layout/ssq_trend_history_item_header_0")) {
                    return R.layout.ssq_trend_history_item_header;
                }
                break;
            }
            case -1875038933: {
                if (tag.equals("layout/lottery_ball_0")) {
                    return R.layout.lottery_ball;
                }
                break;
            }
            case -1859743381: {
                if (tag.equals("layout/layout_paly_back_item_0")) {
                    return R.layout.layout_paly_back_item;
                }
                break;
            }
            case -1818599857: {
                if (tag.equals("layout/fragment_circle_main_0")) {
                    return R.layout.fragment_circle_main;
                }
                break;
            }
            case -1814644679: {
                if (tag.equals("layout/circle_sheet_digit_rank_0")) {
                    return R.layout.circle_sheet_digit_rank;
                }
                break;
            }
            case -1770158678: {
                if (tag.equals("layout/fragment_match_live_layout_0")) {
                    return R.layout.fragment_match_live_layout;
                }
                break;
            }
            case -1757731293: {
                // The tag keeps the digit 9 even though the class spells it Nine; tags follow the
                // layout name, not the class name.
                if (tag.equals("layout/images_9_layout_0")) {
                    return R.layout.images_9_layout;
                }
                break;
            }
            case -1694391471: {
                if (tag.equals("layout/item_match_detail_bb_live_player_statistics_0")) {
                    return R.layout.item_match_detail_bb_live_player_statistics;
                }
                break;
            }
            case -1587136000: {
                if (tag.equals("layout/layout_search_item_history_0")) {
                    return R.layout.layout_search_item_history;
                }
                break;
            }
            case -1554768918: {
                if (tag.equals("layout/circle_plan_header_0")) {
                    return R.layout.circle_plan_header;
                }
                break;
            }
            case -1550266955: {
                if (tag.equals("layout/view_recommend_lottery_entrance_0")) {
                    return R.layout.view_recommend_lottery_entrance;
                }
                break;
            }
            case -1490474877: {
                if (tag.equals("layout/viewstub_send_3d_for_list_0")) {
                    return R.layout.viewstub_send_3d_for_list;
                }
                break;
            }
            case -1468618954: {
                if (tag.equals("layout/ssq_trend_history_header_part_0")) {
                    return R.layout.ssq_trend_history_header_part;
                }
                break;
            }
            case -1463056460: {
                if (tag.equals("layout/viewstub_3d_item_zx_0")) {
                    return R.layout.viewstub_3d_item_zx;
                }
                break;
            }
            case -1398264693: {
                if (tag.equals("layout/item_jclq_bet_display_0")) {
                    return R.layout.item_jclq_bet_display;
                }
                break;
            }
            case -1370822782: {
                if (tag.equals("layout/activity_live_room_digit_0")) {
                    return R.layout.activity_live_room_digit;
                }
                break;
            }
            case -1368969720: {
                if (tag.equals("layout/item_trend_top_numbers_0")) {
                    return R.layout.item_trend_top_numbers;
                }
                break;
            }
            case -1243041820: {
                if (tag.equals("layout/chart_data_unit_0")) {
                    return R.layout.chart_data_unit;
                }
                break;
            }
            case -1233275363: {
                if (tag.equals("layout/circle_pro_recommend_header_0")) {
                    return R.layout.circle_pro_recommend_header;
                }
                break;
            }
            case -1187542709: {
                if (tag.equals("layout/activity_dcsfcresult_lobby_0")) {
                    return R.layout.activity_dcsfcresult_lobby;
                }
                break;
            }
            case -1185757071: {
                if (tag.equals("layout/item_match_detail_bb_history_future_0")) {
                    return R.layout.item_match_detail_bb_history_future;
                }
                break;
            }
            case -1083690618: {
                if (tag.equals("layout/circle_advert_item_layout_0")) {
                    return R.layout.circle_advert_item_layout;
                }
                break;
            }
            case -992215917: {
                if (tag.equals("layout/viewstub_3d_for_list_zx_0")) {
                    return R.layout.viewstub_3d_for_list_zx;
                }
                break;
            }
            case -986431952: {
                if (tag.equals("layout/fragment_login_0")) {
                    return R.layout.fragment_login;
                }
                break;
            }
            case -956180112: {
                if (tag.equals("layout/subscript_radio_btn_0")) {
                    return R.layout.subscript_radio_btn;
                }
                break;
            }
            case -952355564: {
                if (tag.equals("layout/activity_live_room_0")) {
                    return R.layout.activity_live_room;
                }
                break;
            }
            case -801803015: {
                if (tag.equals("layout/layout_search_item_hot_0")) {
                    return R.layout.layout_search_item_hot;
                }
                break;
            }
            case -784123076: {
                if (tag.equals("layout/imageview_circle_post_0")) {
                    return R.layout.imageview_circle_post;
                }
                break;
            }
            case -761948420: {
                // The only merge layout recognised here. Its id leads to a class only through the
                // View[] overload of getDataBinder, since bindingClassName has no case for it.
                if (tag.equals("layout/layout_subscript_checkbox2_0")) {
                    return R.layout.layout_subscript_checkbox2;
                }
                break;
            }
            case -699649988: {
                if (tag.equals("layout/viewstub_3d_unit_0")) {
                    return R.layout.viewstub_3d_unit;
                }
                break;
            }
            case -642223797: {
                if (tag.equals("layout/fragment_ssq_trend_history_0")) {
                    return R.layout.fragment_ssq_trend_history;
                }
                break;
            }
            case -609415742: {
                if (tag.equals("layout/layout_new_plan_title_0")) {
                    return R.layout.layout_new_plan_title;
                }
                break;
            }
            case -593141182: {
                if (tag.equals("layout/layout_subscript_header_0")) {
                    return R.layout.layout_subscript_header;
                }
                break;
            }
            case -559237767: {
                if (tag.equals("layout/circle_post_comment_item_0")) {
                    return R.layout.circle_post_comment_item;
                }
                break;
            }
            case -537929381: {
                if (tag.equals("layout/layout_my_subscript_item_0")) {
                    return R.layout.layout_my_subscript_item;
                }
                break;
            }
            case -531357223: {
                if (tag.equals("layout/layout_advert_text_0")) {
                    return R.layout.layout_advert_text;
                }
                break;
            }
            case -486764798: {
                if (tag.equals("layout/fragment_radio_group_0")) {
                    return R.layout.fragment_radio_group;
                }
                break;
            }
            case -344112016: {
                if (tag.equals("layout/layout_live_lobby_item_0")) {
                    return R.layout.layout_live_lobby_item;
                }
                break;
            }
            case -231490542: {
                if (tag.equals("layout/circle_sheet_sport_rank_0")) {
                    return R.layout.circle_sheet_sport_rank;
                }
                break;
            }
            case -184388522: {
                if (tag.equals("layout/activity_send_main_0")) {
                    return R.layout.activity_send_main;
                }
                break;
            }
            case -150638750: {
                if (tag.equals("layout/main_fragment_0")) {
                    return R.layout.main_fragment;
                }
                break;
            }
            case -88651456: {
                if (tag.equals("layout/item_3d_zx_sh_0")) {
                    return R.layout.item_3d_zx_sh;
                }
                break;
            }
            case -44735624: {
                if (tag.equals("layout/circle_plan_footer_0")) {
                    return R.layout.circle_plan_footer;
                }
                break;
            }
            case 29554506: {
                if (tag.equals("layout/layout_tab_bar_0")) {
                    return R.layout.layout_tab_bar;
                }
                break;
            }
            case 44191421: {
                if (tag.equals("layout/item_jczq_bet_display_0")) {
                    return R.layout.item_jczq_bet_display;
                }
                break;
            }
            case 52588590: {
                if (tag.equals("layout/fragment_recycler_view_float_action_0")) {
                    return R.layout.fragment_recycler_view_float_action;
                }
                break;
            }
            case 67640267: {
                if (tag.equals("layout/item_games_0")) {
                    return R.layout.item_games;
                }
                break;
            }
            case 95067205: {
                if (tag.equals("layout/layout_subscript_title_0")) {
                    return R.layout.layout_subscript_title;
                }
                break;
            }
            case 102687262: {
                if (tag.equals("layout/fragment_live_lobby_0")) {
                    return R.layout.fragment_live_lobby;
                }
                break;
            }
            case 160211876: {
                if (tag.equals("layout/ssq_trend_history_item_0")) {
                    return R.layout.ssq_trend_history_item;
                }
                break;
            }
            case 169139706: {
                if (tag.equals("layout/tab_indicator_layout_0")) {
                    return R.layout.tab_indicator_layout;
                }
                break;
            }
            case 205817827: {
                if (tag.equals("layout/viewstub_3d_unit_zx_0")) {
                    return R.layout.viewstub_3d_unit_zx;
                }
                break;
            }
            case 221251121: {
                if (tag.equals("layout/ssq_trend_result_item_0")) {
                    return R.layout.ssq_trend_result_item;
                }
                break;
            }
            case 252047944: {
                // Not to be confused with layout_subscript_checkbox2 above: this single-root
                // layout maps to SubscriptItemBinding2.
                if (tag.equals("layout/layout_subscript_item_0")) {
                    return R.layout.layout_subscript_item;
                }
                break;
            }
            case 282316675: {
                if (tag.equals("layout/item_my_attention_0")) {
                    return R.layout.item_my_attention;
                }
                break;
            }
            case 352942515: {
                if (tag.equals("layout/activity_circle_post_item_detail_0")) {
                    return R.layout.activity_circle_post_item_detail;
                }
                break;
            }
            case 355632066: {
                if (tag.equals("layout/circle_sheet_rank_row_0")) {
                    return R.layout.circle_sheet_rank_row;
                }
                break;
            }
            case 420916924: {
                if (tag.equals("layout/viewstub_send_football_plan_0")) {
                    return R.layout.viewstub_send_football_plan;
                }
                break;
            }
            case 443099293: {
                if (tag.equals("layout/activity_circle_new_home_page_0")) {
                    return R.layout.activity_circle_new_home_page;
                }
                break;
            }
            case 526300336: {
                if (tag.equals("layout/item_websites_0")) {
                    return R.layout.item_websites;
                }
                break;
            }
            case 531932284: {
                if (tag.equals("layout/lottery_3d_ball_zx_0")) {
                    return R.layout.lottery_3d_ball_zx;
                }
                break;
            }
            case 582842911: {
                if (tag.equals("layout/circle_advert_header_0")) {
                    return R.layout.circle_advert_header;
                }
                break;
            }
            case 583526415: {
                if (tag.equals("layout/view_comment_bar_0")) {
                    return R.layout.view_comment_bar;
                }
                break;
            }
            case 692381149: {
                if (tag.equals("layout/ssq_trend_result_item_header_0")) {
                    return R.layout.ssq_trend_result_item_header;
                }
                break;
            }
            case 739756282: {
                if (tag.equals("layout/viewstub_ssq_for_list_0")) {
                    return R.layout.viewstub_ssq_for_list;
                }
                break;
            }
            case 748267474: {
                if (tag.equals("layout/circle_post_item_layout_0")) {
                    return R.layout.circle_post_item_layout;
                }
                break;
            }
            case 776925003: {
                if (tag.equals("layout/item_lottery_result_0")) {
                    return R.layout.item_lottery_result;
                }
                break;
            }
            case 892732345: {
                if (tag.equals("layout/activity_result_detail_0")) {
                    return R.layout.activity_result_detail;
                }
                break;
            }
            case 1053684646: {
                if (tag.equals("layout/view_recommend_hot_0")) {
                    return R.layout.view_recommend_hot;
                }
                break;
            }
            case 1097778973: {
                if (tag.equals("layout/item_send_ssq_numbers_0")) {
                    return R.layout.item_send_ssq_numbers;
                }
                break;
            }
            case 1189620316: {
                if (tag.equals("layout/activity_lottery_result_layout_0")) {
                    return R.layout.activity_lottery_result_layout;
                }
                break;
            }
            case 1257094000: {
                if (tag.equals("layout/circle_total_comment_count_layout_0")) {
                    return R.layout.circle_total_comment_count_layout;
                }
                break;
            }
            case 1695596543: {
                if (tag.equals("layout/fragment_third_party_login_0")) {
                    return R.layout.fragment_third_party_login;
                }
                break;
            }
            case 1712563829: {
                if (tag.equals("layout/activity_ssq_trend_0")) {
                    return R.layout.activity_ssq_trend;
                }
                break;
            }
            case 1714244124: {
                // Worked case: for the tag layout/image_tv_0, equals passes and the result is
                // R.layout.image_tv. bindingClassName then turns that id into ImageTvBinding, so
                // the two methods together lead from a tag to a class name.
                if (tag.equals("layout/image_tv_0")) {
                    return R.layout.image_tv;
                }
                break;
            }
            case 1804187236: {
                if (tag.equals("layout/viewstub_send_basketball_plan_0")) {
                    return R.layout.viewstub_send_basketball_plan;
                }
                break;
            }
            case 1856370355: {
                if (tag.equals("layout/lottery_sportery_entrance_0")) {
                    return R.layout.lottery_sportery_entrance;
                }
                break;
            }
            case 1868096442: {
                if (tag.equals("layout/btn_red_0")) {
                    return R.layout.btn_red;
                }
                break;
            }
            case 1921297706: {
                if (tag.equals("layout/ssq_trend_history_item_header2_0")) {
                    return R.layout.ssq_trend_history_item_header2;
                }
                break;
            }
            case 1946572050: {
                if (tag.equals("layout/fragment_account_manage_0")) {
                    return R.layout.fragment_account_manage;
                }
                break;
            }
            case 1968107709: {
                if (tag.equals("layout/item_my_fans_0")) {
                    return R.layout.item_my_fans;
                }
                break;
            }
            case 1993727013: {
                if (tag.equals("layout/item_recommend_attention_0")) {
                    return R.layout.item_recommend_attention;
                }
                break;
            }
            case 2022754922: {
                if (tag.equals("layout/layout_live_lobby_header_0")) {
                    return R.layout.layout_live_lobby_header;
                }
                break;
            }
            case 2051798913: {
                if (tag.equals("layout/item_live_lobby_match_0")) {
                    return R.layout.item_live_lobby_match;
                }
                break;
            }
            case 2090357600: {
                if (tag.equals("layout/comment_action_bar_0")) {
                    return R.layout.comment_action_bar;
                }
                break;
            }
            case 2099601453: {
                if (tag.equals("layout/image_item_0")) {
                    return R.layout.image_item;
                }
                break;
            }
            case 2109080131: {
                if (tag.equals("layout/lottery_3d_ball_0")) {
                    return R.layout.lottery_3d_ball;
                }
                break;
            }
        }
        // Reached for any tag that matched no case or failed equals; this is the same 0 returned
        // for a null tag.
        return 0;
    }

    /**
     * The variable name of a BR id, or null for an id out of range.
     */
    String convertBrIdToString(int id) {
        // sKeys holds 81 names, so valid ids run from 0 to 80. For example, 0 gives _all and 80
        // gives tabPosition, while 81 or -1 gives null instead of an
        // ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // The id is used directly as the array index, so the position of each name is its id.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Keeping the array in a nested class means it is built only when InnerBrLookup is first
     * touched, on the first call to convertBrIdToString, not when DataBinderMapper is loaded.
     */
    private static class InnerBrLookup {
        /**
         * The names run alphabetically up to zx, and then flag, hotEntity, isFollowed and
         * tabPosition follow out of order. Because positions are ids, the array must not be
         * sorted, and inserting a name anywhere but the end shifts the id of every name after it.
         */
        static final String[] sKeys = new String[]{
                "_all",
                "advert",
                "all",
                "betType",
                "bonus",
                "bonusZx",
                "buttonBackground",
                "buttonText",
                "buttonTextColor",
                "collapsed",
                "comment",
                "content",
                "count",
                "date",
                "digit",
                "entity",
                "expert",
                "firstItem",
                "games",
                "headerText",
                "headerTitle",
                "hidden",
                "homeInfo",
                "icon",
                "imageUrl",
                "imageVisible",
                "imagesHidden",
                "index",
                "info",
                "item",
                "label",
                "leftIcon",
                "lianHong",
                "liked",
                "liveMatchInfo",
                "matchInfo",
                "maxLines",
                "mode",
                "monthRank",
                "navigationInfo",
                "number",
                "placeholder",
                "position",
                "postInfo",
                "postItem",
                "rank",
                "recommendInfo",
                "redBlue",
                "redBlueNumber",
                "result",
                "rightIcon",
                "secondItem",
                "selected",
                "showDivider",
                "showLabel",
                "showRedLine",
                "showTag",
                "sport",
                "style",
                "subtitle",
                "summary",
                "summaryStart",
                "text",
                "title",
                "titleHidden",
                "titleHighlight",
                "topic",
                "total",
                "userInfo",
                "value",
                "valueHighlight",
                "weekAchievement",
                "weekRank",
                "weekRate",
                "zh",
                "zhInfo",
                "zx",
                "flag",
                "hotEntity",
                "isFollowed",
                "tabPosition"
        };
    }
}
