/*
 * Builds the polygon outlines for magazine frame layouts, one point list per photo cell, with each
 * point relative to that cell's own top-left corner. Each createList method takes the frame
 * variant and the width and height of every cell, and returns the polygons in cell order.
 * indexFrame picks the shape set, and an index outside a method's handled range leaves the
 * matching lists empty. The points are traced in order and closed, as CustomLayout does with them.
 */
package com.telvivo.magzine;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class CalulatorMagazine {

    /**
     * Refreshed from MainMagazineActivity.screenWidth at the start of every create call, so it
     * holds the latest width rather than the one read when the class was first loaded.
     */
    private static int padding = MainMagazineActivity.screenWidth;

    /**
     * Returns one rectangle with its corners in clockwise order from the origin; for example w1 =
     * 300, h1 = 200 gives (0,0), (300,0), (300,200), (0,200). For indexFrame 0 or less the single
     * inner list is empty.
     */
    public static List<List<Point>> createListOne(int indexFrame, int w1, int h1) {
        List<Point> list1 = new ArrayList();
        padding = MainMagazineActivity.screenWidth;

        if (indexFrame >= 1) {
            int w = w1, h = h1;
            list1.add(new Point(0, 0));
            list1.add(new Point(w, 0));
            list1.add(new Point(w, h));
            list1.add(new Point(0, h));
        }
        List<List<Point>> res = new ArrayList();
        res.add(list1);
        return res;
    }

    public static List<List<Point>> createListTwo(int indexFrame, int w1, int h1, int w2, int h2) {
        List<Point> list1 = new ArrayList();
        List<Point> list2 = new ArrayList();
        padding = MainMagazineActivity.screenWidth;
        // Variants 1 to 5 keep the first cell square-cornered but cut the top-left corner of the
        // second at 20 percent of its size; w2 = 200, h2 = 100 gives (0,20), (40,0), (200,0),
        // (200,100), (0,100), a five-point shape.
        if (indexFrame == 1 || indexFrame == 2 || indexFrame == 3 || indexFrame == 4 || indexFrame == 5) {
            int w, h;
            w = w1;
            h = h1;
            list1.add(new Point(0, 0));
            list1.add(new Point(w, 0));
            list1.add(new Point(w, h));
            list1.add(new Point(0, h));

            w = w2;
            h = h2;
            list2.add(new Point(0, (int) (h * .2)));
            list2.add(new Point((int) (w * .2), (int) (h * .0)));
            list2.add(new Point(w, h * 0));
            list2.add(new Point(w, h));
            list2.add(new Point((int) (w * .00), h));
        }
        // Variants 6 and up use plain rectangles for both cells; indexFrame 0 or less leaves both
        // lists empty.
        if (indexFrame >= 6) {
            int w, h;
            w = w1;
            h = h1;
            list1.add(new Point(0, 0));
            list1.add(new Point(w, 0));
            list1.add(new Point(w, h));
            list1.add(new Point(0, h));


            w = w2;
            h = h2;
            list2.add(new Point(0, (int) (h * .0)));
            list2.add(new Point(w, h * 0));
            list2.add(new Point(w, h));
            list2.add(new Point((int) (w * .00), h));
        }
        List<List<Point>> res = new ArrayList();
        res.add(list1);
        res.add(list2);
        return res;
    }

    public static List<List<Point>> createListThree(int indexFrame, int w1, int h1, int w2, int h2, int w3, int h3) {
        List<Point> list1 = new ArrayList();
        List<Point> list2 = new ArrayList();
        List<Point> list3 = new ArrayList();

        padding = MainMagazineActivity.screenWidth;

        // From 7 upward this block and the next both run, so each list gets its four corners
        // twice: eight points tracing the same rectangle.
        if (indexFrame >= 7) {
            int w, h;
            w = w1;
            h = h1;
            list1.add(new Point(0, 0));
            list1.add(new Point(w, 0));
            list1.add(new Point(w, h));
            list1.add(new Point(0, h));

            w = w2;
            h = h2;
            list2.add(new Point(0, 0));
            list2.add(new Point(w, 0));
            list2.add(new Point(w, h));
            list2.add(new Point(0, h));


            w = w3;
            h = h3;
            list3.add(new Point(0, 0));
            list3.add(new Point(w, 0));
            list3.add(new Point(w, h));
            list3.add(new Point(0, h));
        }

        // This test holds for every indexFrame of 1 or more, giving three plain rectangles.
        if (indexFrame == 1 || indexFrame == 2 || indexFrame >= 3) {
            int w, h;
            w = w1;
            h = h1;
            list1.add(new Point(0, 0));
            list1.add(new Point(w, 0));
            list1.add(new Point(w, h));
            list1.add(new Point(0, h));

            w = w2;
            h = h2;
            list2.add(new Point(0, (int) (h * .00)));
            list2.add(new Point(w, 0));
            list2.add(new Point(w, h));
            list2.add(new Point(0, h));


            w = w3;
            h = h3;
            list3.add(new Point(0, 0));
            list3.add(new Point(w, 0));
            list3.add(new Point(w, h));
            list3.add(new Point(0, h));
        }
        List<List<Point>> res = new ArrayList();
        res.add(list1);
        res.add(list2);
        res.add(list3);
        return res;
    }

    public static List<List<Point>> createListFour(int indexFrame, int w1, int h1, int w2, int h2, int w3, int h3, int w4, int h4) {
        List<Point> list1 = new ArrayList();
        List<Point> list2 = new ArrayList();
        List<Point> list3 = new ArrayList();
        List<Point> list4 = new ArrayList();

        padding = MainMagazineActivity.screenWidth;

        // Only variants 1 to 5 are filled; any other index returns four empty lists, and since
        // CustomLayout reads the first point of its list, callers must stay in this range before
        // building views from the result.
        if (indexFrame >= 1 && indexFrame <= 5) {
            int w, h;
            w = w1;
            h = h1;
            list1.add(new Point(0, 0));
            list1.add(new Point(w, 0));
            list1.add(new Point(w, h));
            list1.add(new Point(0, h));

            w = w2;
            h = h2;
            list2.add(new Point(0, 0));
            list2.add(new Point(w, 0));
            list2.add(new Point(w, h));
            list2.add(new Point(0, h));

            w = w3;
            h = h3;
            list3.add(new Point(0, 0));
            list3.add(new Point(w, 0));
            list3.add(new Point(w, h));
            list3.add(new Point(0, h));

            w = w4;
            h = h4;
            list4.add(new Point(0, 0));
            list4.add(new Point(w, 0));
            list4.add(new Point(w, h));
            list4.add(new Point(0, h));
        }


        List<List<Point>> res = new ArrayList();
        res.add(list1);
        res.add(list2);
        res.add(list3);
        res.add(list4);
        return res;
    }
}
