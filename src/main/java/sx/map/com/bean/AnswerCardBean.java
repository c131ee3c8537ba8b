/*
 * Models an answer sheet as summary counts plus a list of question-type groups, each group holding
 * its questions. Data nests top-down: AnswerCardBean owns a list of AnswerCardVOListBean, and each
 * of those owns a list of TitleVoListBean entries carrying per-question flags and numbering. Every
 * value, counts included, is kept as a String, so a caller that needs numbers must parse them and
 * handle null or non-numeric text. No setter copies or validates its argument.
 */
package sx.map.com.bean;

import java.util.List;

/**
 * 功能：答题卡
 */
public class AnswerCardBean {

    /**
     * answerCardVOList : [{"titleTypeId":"32905","titleTypeName":"单选题","titleVoList":[{"answered":"0","bigNo":"1","isCurrent":"0","seqNo":"9490a3dfae794d4fbdd8558029e0ecd0","smallNo":"1","titleId":"22814"},{"answered":"0","bigNo":"1","isCurrent":"0","seqNo":"5c5576e0f1044b6188eeb7535d3d0384","smallNo":"1","titleId":"22815"},{"answered":"0","bigNo":"1","isCurrent":"0","seqNo":"6a804eaf42194b5eb2e6240bb1ce82a7","smallNo":"1","titleId":"22816"},{"answered":"0","bigNo":"1","isCurrent":"0","seqNo":"1a528f52f1f341289a5ce33915b88b32","smallNo":"1","titleId":"22817"}]},{"titleTypeId":"8760b1f33b8f40d984065bb25134a1e4","titleTypeName":"材料题","titleVoList":[{"answered":"0","bigNo":"2","isCurrent":"0","seqNo":"fb98408aec824ad4ab6d31ba5732d8fa","smallNo":"2","titleId":"22830"},{"answered":"0","bigNo":"3","isCurrent":"0","seqNo":"f968817003b74576a8f3384a76086fc5","smallNo":"2","titleId":"22831"},{"answered":"0","bigNo":"3","isCurrent":"0","seqNo":"51cd070a98164a0b8477579b1a44bfe6","smallNo":"2","titleId":"22832"},{"answered":"0","bigNo":"3","isCurrent":"0","seqNo":"4035a67677a344ba93022b50c644e8be","smallNo":"2","titleId":"22833"},{"answered":"0","bigNo":"4","isCurrent":"0","seqNo":"662e240953b542958d660064e5016a2d","smallNo":"2","titleId":"22834"},{"answered":"0","bigNo":"4","isCurrent":"0","seqNo":"b2a7be43ab32413ca1fe26f99c4ded19","smallNo":"2","titleId":"22835"},{"answered":"0","bigNo":"4","isCurrent":"0","seqNo":"e74e4f2367714e96a9964e3cf22d0716","smallNo":"2","titleId":"22836"},{"answered":"0","bigNo":"5","isCurrent":"1","seqNo":"1ed8306812bb40eea58c6d4656c31cee","smallNo":"2","titleId":"22837"},{"answered":"0","bigNo":"6","isCurrent":"0","seqNo":"8315a783abd94390bfc3b7e032250bf3","smallNo":"2","titleId":"22838"},{"answered":"0","bigNo":"6","isCurrent":"0","seqNo":"56d1f1b421724996916d623a9092b243","smallNo":"2","titleId":"22839"},{"answered":"0","bigNo":"7","isCurrent":"0","seqNo":"914a41975d534bd1a4bbcdd4533c0a6a","smallNo":"2","titleId":"22840"},{"answered":"0","bigNo":"7","isCurrent":"0","seqNo":"ec8b349b84a2428290cc36ba14d8e6f6","smallNo":"2","titleId":"22841"}]},{"titleTypeId":"eb0e78e1993d48279bf6dccf411f38a1","titleTypeName":"计算分析题","titleVoList":[{"answered":"0","bigNo":"4","isCurrent":"0","seqNo":"262df700b2b847a9ad877b49badf8a98","smallNo":"1","titleId":"22818"},{"answered":"0","bigNo":"4","isCurrent":"0","seqNo":"6444957ea23a4191804d030bc7ebde7a","smallNo":"1","titleId":"22819"},{"answered":"0","bigNo":"4","isCurrent":"0","seqNo":"6cf81aaefe084a26a3002daa1ee296f3","smallNo":"1","titleId":"22820"},{"answered":"0","bigNo":"5","isCurrent":"0","seqNo":"9367189d54fc408eb85a1f8da774ba2a","smallNo":"1","titleId":"22821"},{"answered":"0","bigNo":"5","isCurrent":"0","seqNo":"32ceb145b1b34dacaddf8536150605de","smallNo":"1","titleId":"22822"},{"answered":"0","bigNo":"5","isCurrent":"0","seqNo":"dfd15e6f96a7428ea8c08301c93c2f6a","smallNo":"1","titleId":"22823"},{"answered":"0","bigNo":"5","isCurrent":"0","seqNo":"4f572702c5094991b5b7e473968436e4","smallNo":"1","titleId":"22824"},{"answered":"0","bigNo":"5","isCurrent":"0","seqNo":"6335ee000f1f4950aca9f3a2a393ff27","smallNo":"1","titleId":"22825"},{"answered":"0","bigNo":"5","isCurrent":"0","seqNo":"8895da82eda945e7bd4e3237ddf6794d","smallNo":"1","titleId":"22826"},{"answered":"0","bigNo":"5","isCurrent":"0","seqNo":"f6c8476a357542c289615d7b4e5b4529","smallNo":"1","titleId":"22827"},{"answered":"0","bigNo":"5","isCurrent":"0","seqNo":"42fadf156f2b4523b134ad1a8df4d929","smallNo":"1","titleId":"22828"},{"answered":"0","bigNo":"4","isCurrent":"0","seqNo":"4aea1c86aefc4a1ebdd9e7f816ee8895","smallNo":"1","titleId":"22829"}]}]
     * totalNum : 16
     * correctNum : 0
     * wrongNum : 0
     * unknownNum : 16
     */

    private String totalNum;
    private String correctNum;
    private String wrongNum;
    private String unknownNum;
    /**
     * Groups keep the order of the list as set; the sample has one group per question type. May be
     * null if never set.
     */
    private List<AnswerCardVOListBean> answerCardVOList;

    /**
     * Returns the live list, so edits by the caller change this card.
     */
    public List<AnswerCardVOListBean> getAnswerCardVOList() {
        return answerCardVOList;
    }

    public String getCorrectNum() {
        return correctNum;
    }

    /**
     * Returns text. Integer.parseInt on a null or empty value throws, so guard before converting.
     */
    public String getTotalNum() {
        return totalNum;
    }

    public String getUnknownNum() {
        return unknownNum;
    }

    public String getWrongNum() {
        return wrongNum;
    }

    public void setAnswerCardVOList(List<AnswerCardVOListBean> answerCardVOList) {
        this.answerCardVOList = answerCardVOList;
    }

    public void setCorrectNum(String correctNum) {
        this.correctNum = correctNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public void setUnknownNum(String unknownNum) {
        this.unknownNum = unknownNum;
    }

    public void setWrongNum(String wrongNum) {
        this.wrongNum = wrongNum;
    }

    /**
     * One question-type group: its id, its display name and the questions under it. In the sample
     * titleTypeId is sometimes a short number and sometimes a long 32-character id, so treat it as
     * opaque text, not a number.
     */
    public static class AnswerCardVOListBean {
        /**
         * titleTypeId : 32905
         * titleTypeName : 单选题
         * titleVoList : [{"answered":"0","bigNo":"1","isCurrent":"0","seqNo":"9490a3dfae794d4fbdd8558029e0ecd0","smallNo":"1","titleId":"22814"},{"answered":"0","bigNo":"1","isCurrent":"0","seqNo":"5c5576e0f1044b6188eeb7535d3d0384","smallNo":"1","titleId":"22815"},{"answered":"0","bigNo":"1","isCurrent":"0","seqNo":"6a804eaf42194b5eb2e6240bb1ce82a7","smallNo":"1","titleId":"22816"},{"answered":"0","bigNo":"1","isCurrent":"0","seqNo":"1a528f52f1f341289a5ce33915b88b32","smallNo":"1","titleId":"22817"}]
         */

        private String titleTypeId;
        private String titleTypeName;
        private List<TitleVoListBean> titleVoList;

        public String getTitleTypeId() {
            return titleTypeId;
        }

        public String getTitleTypeName() {
            return titleTypeName;
        }

        /**
         * Returns the stored list by reference; it is null until setTitleVoList is called.
         */
        public List<TitleVoListBean> getTitleVoList() {
            return titleVoList;
        }

        public void setTitleTypeId(String titleTypeId) {
            this.titleTypeId = titleTypeId;
        }

        public void setTitleTypeName(String titleTypeName) {
            this.titleTypeName = titleTypeName;
        }

        public void setTitleVoList(List<TitleVoListBean> titleVoList) {
            this.titleVoList = titleVoList;
        }

        /**
         * One question slot on the card. In the sample answered and isCurrent hold "0" or "1", and
         * only one entry across all groups has isCurrent "1". bigNo and smallNo repeat across
         * entries, so they do not identify a question alone, while titleId and seqNo differ for
         * each entry.
         */
        public static class TitleVoListBean {
            /**
             * answered : 0
             * bigNo : 1
             * isCurrent : 0
             * seqNo : 9490a3dfae794d4fbdd8558029e0ecd0
             * smallNo : 1
             * titleId : 22814
             */

            private String answered;
            /**
             * bigNo and smallNo are text, so under string comparison "10" sorts before "2"; parse
             * them before ordering questions.
             */
            private String bigNo;
            private String isCurrent;
            /**
             * seqNo differs for each entry in the sample, unlike the two numbering fields.
             */
            private String seqNo;
            private String smallNo;
            private String titleId;

            /**
             * Returns the raw flag string, or null if it was never set.
             */
            public String getAnswered() {
                return answered;
            }

            public String getBigNo() {
                return bigNo;
            }

            /**
             * Compare the result with "1" using equals, not ==, since it is a String.
             */
            public String getIsCurrent() {
                return isCurrent;
            }

            public String getSeqNo() {
                return seqNo;
            }

            public String getSmallNo() {
                return smallNo;
            }

            public String getTitleId() {
                return titleId;
            }

            public void setAnswered(String answered) {
                this.answered = answered;
            }

            public void setBigNo(String bigNo) {
                this.bigNo = bigNo;
            }

            public void setIsCurrent(String isCurrent) {
                this.isCurrent = isCurrent;
            }

            public void setSeqNo(String seqNo) {
                this.seqNo = seqNo;
            }

            public void setSmallNo(String smallNo) {
                this.smallNo = smallNo;
            }

            public void setTitleId(String titleId) {
                this.titleId = titleId;
            }
        }
    }
}
