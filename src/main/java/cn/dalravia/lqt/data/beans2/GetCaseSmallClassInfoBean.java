/*
 * A distinct type for a BaseDataBean response; it adds no members.
 */
package cn.dalravia.lqt.data.beans2;

public class GetCaseSmallClassInfoBean extends BaseDataBean{
}
