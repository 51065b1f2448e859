/*
 * A response bean for a two-level classification. Data lists top entries, each with a class name,
 * a parent id and a child list whose entries carry a class name, a parent id and an id.
 */
package cn.dalravia.lqt.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 配件分类
 */
public class PartsClassifyBean extends BaseBean{
    public ArrayList<PartsClassify> data;

    public class PartsClassify implements Serializable {

        public ArrayList<PartsClassifyChild> child;
        public String className;
        public String parentId;

        @Override
        public String toString() {
            return "PartsClassify{" +
                    "child=" + child +
                    ", className='" + className + '\'' +
                    ", parentId='" + parentId + '\'' +
                    '}';
        }

        /**
         * Inner class of an inner class, so a child can only be created from a PartsClassify
         * instance, which in turn needs a PartsClassifyBean.
         */
        public class PartsClassifyChild implements Serializable {

            public String className;
            public String parentId;
            public String id;

            @Override
            public String toString() {
                return "PartsClassifyChild{" +
                        "className='" + className + '\'' +
                        ", parentId='" + parentId + '\'' +
                        ", id='" + id + '\'' +
                        '}';
            }
        }
    }

    @Override
    public String toString() {
        // The nested toString calls expand data into
        // PartsClassify{child=[PartsClassifyChild{...}], ...} text.
        return "PartsClassifyBean{" +
                "data=" + data +
                '}';
    }
}
