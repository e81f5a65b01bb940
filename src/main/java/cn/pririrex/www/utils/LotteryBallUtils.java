/*
 * Sets up the TextViews that draw individual lottery balls in a post, choosing each one's number
 * text, background drawable and visibility from its position index. For red/blue bets, positions 0
 * to red.size()-1 are red numbers and the blue numbers follow on directly after them. Win lists
 * hold the positions that hit, and a ball whose position is missing gets a "lose" drawable.
 * Three-digit bets pick a number list by zxType (1 uses the per-digit jh lists chosen by jhType, 2
 * uses the sh list), and the background helpers follow the same choice. The visibility methods
 * flatten a bet's lists in an Rx pipeline on the IO scheduler and then show or hide the view on
 * the main thread.
 */
package cn.pririrex.www.utils;

import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LotteryBallUtils {
    /**
     * Chooses only the background, never the text or visibility, and does nothing when betInfo is
     * null. Red positions stay red unless numberInfo is given and does not list them, which gives
     * red_ball_lose. Positions beyond the red list get 0, which clears the background unless the
     * blue check below claims them. Example with red size 6 and blue size 1: position 6 gives
     * start=6 and end=7, so blue index 0 is looked up in numberInfo's blue list.
     */
    public static void setBallBackground(TextView view, int position, CircleBasePostItemInfo.RedBlue betInfo, CircleBasePostItemInfo.RedBlueNumber numberInfo) {
        int drawableResId = R.drawable.circle_red_ball;
        if (betInfo != null) {
            if (betInfo.getRed() != null && betInfo.getRed().size() > 0 && (betInfo.getRed().size() - 1) >= position) {
                if (numberInfo != null) {
                    if (!numberInfo.getRed().contains(position)) {
                        drawableResId = R.drawable.red_ball_lose;
                    }
                }
            } else {
                drawableResId = 0;
            }
            if (betInfo.getBlue() != null && betInfo.getBlue().size() > 0) {
                // A null red list means blue numbers start at position 0. Otherwise they start
                // right after the last red position.
                int start = (betInfo.getRed() == null) ? 0 : betInfo.getRed().size();
                int end = start + betInfo.getBlue().size();
                if ((end - 1) >= position && position > (start - 1)) {
                    if (numberInfo != null) {
                        // Blue win entries are indexes within the blue list, so position is
                        // shifted back by start before the lookup.
                        if (numberInfo.getBlue().contains((position - start))) {
                            drawableResId = R.drawable.circle_blue_ball;
                        } else {
                            drawableResId = R.drawable.blue_ball_lose;
                        }
                    } else {
                        drawableResId = R.drawable.circle_blue_ball;
                    }
                }
            }
            view.setBackgroundResource(drawableResId);
        }
    }

    /**
     * Shows numList's entry at position with a plain number text, or hides the view and clears its
     * background when position is past the end. A null list leaves the view untouched. When list
     * (the winning positions) is null, every shown ball stays plain red.
     */
    public static void setNumberBall(TextView view, int position, List<Integer> numList, List<Integer> list) {
        int drawableResId = R.drawable.circle_red_ball;
        if (numList != null) {
            if ((numList.size() - 1) >= position) {
                view.setVisibility(View.VISIBLE);
                view.setText("" + numList.get(position));
                if (list != null) {
                    if (!list.contains(position)) {
                        drawableResId = R.drawable.red_ball_lose;
                    }
                }
            } else {
                view.setVisibility(View.GONE);
                drawableResId = 0;
            }
            view.setBackgroundResource(drawableResId);
        }
    }

    /**
     * Shows the number at position as two digits, or hides the view when there is no number there.
     * -1 marks "no number". When both lists exist, positions run through red and then blue; for
     * example, red [3,15] and blue [8] at position 2 gives blue index 0, so "08". When only one
     * list exists, positions index that list alone.
     */
    public static void setBallText(TextView view, int position, CircleBasePostItemInfo.RedBlue betInfo) {
        int num = -1;
        if (betInfo != null) {
            if (betInfo.getRed() != null && betInfo.getBlue() != null) {
                if ((betInfo.getRed().size() + betInfo.getBlue().size() - 1) >= position) {
                    if ((betInfo.getRed().size() - 1) >= position) {
                        num = betInfo.getRed().get(position);
                    } else {
                        num = betInfo.getBlue().get(position - betInfo.getRed().size());
                    }
                }
            } else if (betInfo.getBlue() != null) {
                if ((betInfo.getBlue().size() - 1) >= position) {
                    num = betInfo.getBlue().get(position);
                }
            } else if (betInfo.getRed() != null) {
                if ((betInfo.getRed().size() - 1) >= position) {
                    num = betInfo.getRed().get(position);
                }
            }
        }
        if (num == -1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // Numbers below 10 get a leading zero, so 7 becomes "07" while 12 stays "12".
            view.setText((num < 10) ? ("0" + num) : ("" + num));
        }
    }

    /**
     * Fills one three-digit ball. Nothing happens when zx is null. Without bonus data the
     * background is plain red, and with bonus data it is red or lose according to whether position
     * is in the bonus list. A zxType other than 1 or 2 leaves betNumList empty, so the view is
     * hidden and its background is left unchanged.
     */
    public static void setDigit3Ball(TextView view, int position, CircleBasePostItemInfo.Digit3.Zx zx, CircleBasePostItemInfo.Digit3.BonusZx bonusZx, int zxType, int jhType) {
        List<Integer> betNumList = new ArrayList<>();
        if (zx != null) {
            switch (zxType) {
                case 1:
                    if (zx.getJh() != null) {
                        betNumList = getJhNumbers(zx.getJh(), jhType);
                    }
                    if (bonusZx != null) {
                        if (bonusZx.getJh() != null) {
                            applyJhBackground(bonusZx.getJh(), jhType, position, view);
                        }
                    } else {
                        view.setBackgroundResource(R.drawable.circle_red_ball);
                    }
                    break;
                case 2:
                    if (zx.getSh() != null) {
                        betNumList = zx.getSh();
                    }
                    if (bonusZx != null) {
                        if (bonusZx.getSh() != null) {
                            setBallColor(position, view, bonusZx.getSh());
                        }
                    } else {
                        view.setBackgroundResource(R.drawable.circle_red_ball);
                    }
                    break;
            }
            // Text is shown only when position is a valid index into the chosen list; for example,
            // a list of 3 numbers shows positions 0 to 2 and hides position 3.
            if ((position + 1) <= betNumList.size()) {
                view.setText("" + betNumList.get(position));
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks one digit's number list: jhType 1 is bai, 2 is shi and 3 is ge. Any other type, a null
     * jh or a null list gives an empty list.
     */
    private static List<Integer> getJhNumbers(CircleBasePostItemInfo.Digit3.JhZx jh, int jhType) {
        List<Integer> betNumList = new ArrayList<>();
        if (jh != null) {
            switch (jhType) {
                case 1:
                    if (jh.getBai() != null) {
                        betNumList = jh.getBai();
                    }
                    break;
                case 2:
                    if (jh.getShi() != null) {
                        betNumList = jh.getShi();
                    }
                    break;
                case 3:
                    if (jh.getGe() != null) {
                        betNumList = jh.getGe();
                    }
                    break;

            }
        }
        return betNumList;
    }

    /**
     * Uses the same bai/shi/ge selection as getJhNumbers, applied to the bonus data, and then
     * colours the view from that list. An unknown jhType passes an empty list, which marks the
     * ball as lost.
     */
    private static void applyJhBackground(CircleBasePostItemInfo.Digit3.JhZx jhZx, int jhType, int position, TextView view) {
        List<Integer> betNumList = new ArrayList<>();
        if (jhZx != null) {
            switch (jhType) {
                case 1:
                    if (jhZx.getBai() != null) {
                        betNumList = jhZx.getBai();
                    }
                    break;
                case 2:
                    if (jhZx.getShi() != null) {
                        betNumList = jhZx.getShi();
                    }
                    break;
                case 3:
                    if (jhZx.getGe() != null) {
                        betNumList = jhZx.getGe();
                    }
                    break;
            }
            setBallColor(position, view, betNumList);
        }
    }

    /**
     * An empty list and a list without position both give red_ball_lose. Only a list that contains
     * position gives the plain red ball.
     */
    private static void setBallColor(int position, TextView view, List<Integer> numList) {
        if (numList.size() > 0) {
            if (numList.contains(position)) {
                view.setBackgroundResource(R.drawable.circle_red_ball);
            } else {
                view.setBackgroundResource(R.drawable.red_ball_lose);
            }
        } else {
            view.setBackgroundResource(R.drawable.red_ball_lose);
        }
    }

    /**
     * Only position 2 is changed, and other positions keep their current visibility. With only sh
     * data the view is GONE, so it takes no space. Otherwise it becomes INVISIBLE, which hides it
     * but keeps its slot in the layout.
     */
    public static void setDigitVisibility(TextView view, int position, CircleBasePostItemInfo.Digit3.Zx zx) {
        if (zx != null) {
            if (position == 2) {
                if (zx.getJh() == null && zx.getSh() != null) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Shows the view when the bet has any red or blue numbers, and hides it when both lists are
     * null or empty or redBlue itself is null. The result is applied asynchronously on the main
     * thread, so the view's visibility is not yet updated when this method returns.
     */
    public static void setRedBlueVisibility(final View view, final CircleBasePostItemInfo.RedBlue redBlue) {
        rx.Observable.just(redBlue)
                .map(new Func1<CircleBasePostItemInfo.RedBlue, List<Integer>>() {
                    @Override
                    public List<Integer> call(CircleBasePostItemInfo.RedBlue redBlue) {
                        List<Integer> betList = new ArrayList<>();
                        if (redBlue != null) {
                            if (redBlue.getRed() != null) {
                                betList.addAll(redBlue.getRed());
                            }
                            if (redBlue.getBlue() != null) {
                                betList.addAll(redBlue.getBlue());
                            }
                        }
                        return betList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        showOrHide((List<Integer>) o);
                    }

                    void showOrHide(List<Integer> betNumbers) {
                        if (betNumbers.size() > 0) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Same show-or-hide rule as setRedBlueVisibility, applied to three-digit bets. zxType 1
     * concatenates the bai, shi and ge lists of jh, zxType 2 uses sh, and any other type yields an
     * empty list, which hides the view.
     */
    public static void setZxVisibility(final View view, final CircleBasePostItemInfo.Digit3.Zx zx, final int zxType) {
        rx.Observable.just(zx)
                .map(new Func1<CircleBasePostItemInfo.Digit3.Zx, List<Integer>>() {
                    @Override
                    public List<Integer> call(CircleBasePostItemInfo.Digit3.Zx zx1) {
                        List<Integer> betList = new ArrayList<>();
                        if (zx1 != null) {
                            switch (zxType) {
                                case 1:
                                    if (zx1.getJh() != null) {
                                        if (zx1.getJh().getBai() != null) {
                                            betList.addAll(zx1.getJh().getBai());
                                        }
                                        if (zx1.getJh().getShi() != null) {
                                            betList.addAll(zx1.getJh().getShi());
                                        }
                                        if (zx1.getJh().getGe() != null) {
                                            betList.addAll(zx1.getJh().getGe());
                                        }
                                    }
                                    break;
                                case 2:
                                    if (zx1.getSh() != null) {
                                        betList.addAll(zx1.getSh());
                                    }
                                    break;
                            }
                        }
                        return betList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        showOrHide((List<Integer>) o);
                    }

                    void showOrHide(List<Integer> betNumbers) {
                        if (betNumbers.size() > 0) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Same asynchronous show-or-hide rule for a ZH bet. zhType 1 uses its jh list, 2 uses its sh
     * list, and a null zh or any other type leaves the view GONE.
     */
    public static void setZhVisibility(final View view, final CircleBasePostItemInfo.Digit3.ZH zh, final int zhType) {
        rx.Observable.just(zh)
                .map(new Func1<CircleBasePostItemInfo.Digit3.ZH, List<Integer>>() {
                    @Override
                    public List<Integer> call(CircleBasePostItemInfo.Digit3.ZH zh1) {
                        List<Integer> betList = new ArrayList<>();
                        if (zh1 != null) {
                            switch (zhType) {
                                case 1:
                                    if (zh1.getJh() != null) {
                                        betList.addAll(zh1.getJh());
                                    }
                                    break;
                                case 2:
                                    if (zh1.getSh() != null) {
                                        betList.addAll(zh1.getSh());
                                    }
                                    break;
                            }
                        }
                        return betList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        showOrHide((List<Integer>) o);
                    }

                    void showOrHide(List<Integer> betNumbers) {
                        if (betNumbers.size() > 0) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
