/*
 * resultValue holds an int count and a list of Detailed entries that combine article text, expert
 * profile strings and image data.
 */
package com.quasalin.www.domain;

import java.util.List;

public class Ajaxinfolistphoto extends RootJavaBean {
    public ResultValue resultValue;

    public class ResultValue {
        public int count;
        public List<Detailed> list;

        public class Detailed {
            public int id;
            public String title;
            public String subtitle;
            public String imgFileName;
            public String newsPoint;
            public String expertHeadImg;
            public String expertUserName;
            public String expertSex;
            public String topImagePaths;
            /**
             * Width and height are ints that read 0 when unset; a height of 0 would make a
             * width/height ratio divide by zero.
             */
            public int imgWidth;
            public int imgHeight;
            public String expertExperience;
        }
    }

}
