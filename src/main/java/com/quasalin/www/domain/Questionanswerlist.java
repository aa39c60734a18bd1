/*
 * Models a list of questions, each with an id, the question text and a list of answers that point
 * back through questionId.
 */
package com.quasalin.www.domain;

import java.util.List;

public class Questionanswerlist extends RootJavaBean {

    public ResultValue resultValue;

    public class ResultValue {
        public List<MyData> list;

        public class MyData {
            public long id;
            public String question;
            public List<UserAnswers> userAnswers;

            public class UserAnswers {
                public long id;
                public long questionId;
                public String answer;
            }
        }
    }
}
