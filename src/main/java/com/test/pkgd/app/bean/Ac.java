/*
 * Ac holds one record as a set of mutable string fields with plain getters and setters, most of
 * them preset to empty strings so readers rarely meet null. Two static factories build instances
 * from server JSON text. parseList turns an array of summary rows into records and uses a
 * case-type argument to decide which type-specific fields to fill. parseDetail turns a single
 * detail object into a record carrying its raw markup and status, and sorts its attachments by
 * file extension into a list of image URLs and a single voice URL.
 */
package com.test.pkgd.app.bean;

import com.test.app.common.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ac implements Serializable
{
    
    public final static String DEFAULT_CODE = "0000000";
    
    /**
     * Integer type codes; parseList stores acType as the decimal string of an int, so a code of 4
     * appears in a record as "4".
     */
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;
    public final static int TYPE_FOUR = 4;
    public final static int TYPE_FIVE = 5;

    public final static int STATUS_NONE = 0;
    public final static int STATUS_DONE = 1;

    /**
     * Nullable Integer with no initializer, unlike the string fields; neither parser sets it, so
     * parsed records carry null here.
     */
    private Integer id;
    private String rowId = "";// 服务端记录id
    private String mobileUid = "";
    /**
     * parseList marks every record it builds as true, while a freshly constructed instance starts
     * as false.
     */
    private boolean isSended = false;
    /**
     * parseList fills this from the JSON key rowId, not acId; when caseType is -3 the acId key
     * goes to acBh instead.
     */
    private String acId = "";
    private String acBh = "";
    private String acStatus = "";

    private String tel = "";

    /**
     * Written by parseList as "" plus an int, so the value is normalised: a server acType of "05"
     * is stored as "5".
     */
    private String acType = "";
    private String dh = "";
    private String personIdCard = "";
    private String idCardNo = "";
    private String cardType = "";
    private String bspk = "";
    private String knye = "";
    private String dpt = "";
    private String cardOwnerName = "";
    private String cardNo = "";
    private String cardNumber = "";
    private String cardManagerNo = "";
    /**
     * Starts as "0", but the type-4 branch of parseList overwrites it with the orgName text, so it
     * can hold non-numeric values.
     */
    private String peopleType = "0";
    private String peopleName = "";
    private String remark = "";
    private String mobileStatus = "";

    private String creatorId = "";

    private String createTime = "";

    /**
     * parseDetail does not fill these five fixed slots; it collects image URLs into imgUrlList
     * instead.
     */
    private String img1Url = "";
    private String img2Url = "";
    private String img3Url = "";
    private String img4Url = "";
    private String img5Url = "";

    /**
     * parseDetail sets this from audio attachments; if there are several, the last one in array
     * order wins.
     */
    private String voiceUrl = "";

    private int hasVedio = 0;

    private String dtLine = "";
    private String dtSite = "";
    private String dtPort = "";
    private String dtInfo = "";

    private String lng = "";
    private String lat = "";
    private String addr = "";
    
    /**违章行为**/
    private String illegalAction = ""; 
    
    /**违章地点**/
    private String illegalAddress = ""; 
    
    /**处理措施**/
    private String handleMethod = ""; 
    
    /**家庭住址**/
    private String homeAddress = ""; 
    
    /**处理票单编号**/
    private String handleTicketId = ""; 

    /**出征时间**/
    private String zkDate = "";
    /**返港拘留时间**/
    private String zkBackDate = "";
    
    /**
     * Like peopleType and isLd, these flags start as "0" rather than as an empty string.
     */
    private String inOrOut = "0";
    private String zkOrQk  = "0";
    /**出生年月**/
    private String birthday = "";
    
    /**接案车辆数量**/
    private String acExplain = "";
    
    /**是否甩锚甩网**/
    private String isLd="0";
    
    private String ldType = "";
    
    
    /**负责人**/
    private String fzr = "";
    
    /**负责人职务**/
    private String fzrZw = "";
    
    private String checkResult = "";

    private String dutyDescribe = "";
    
    /**性别**/
    private String sex = "男";
    
    /**开具时间**/
    private String kjDate = "";
    
    /**检查终端照**/
    private String dcZdz = ""; 
    
    /**关键环节0重点**/
    private String membersKey = ""; 
    
    /**关键环节1重点**/
    private String members2Key = ""; 
    
    /**
     * parseDetail stores the raw string from the JSON key ac here without changing it.
     */
    private String acHtml  = ""; 
    
    /**服务器来的查询数据时的任务ID**/
    private String taskRowId;
    
    /**
     * Stays null until parseDetail runs its attachment loop at least once, so callers must handle
     * null when the attachments array is empty.
     */
    private List<String> imgUrlList;
    
    public List<String> getImgUrlList()
    {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList)
    {
        this.imgUrlList = imgUrlList;
    }

    public String getDh()
    {
        return dh;
    }

    /**
     * Field initializers already run, so a new instance has empty strings apart from the "0" flags
     * and the preset sex, with id, taskRowId and imgUrlList null.
     */
    public Ac()
    {
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getRowId()
    {
        return rowId;
    }

    public void setRowId(String rowId)
    {
        this.rowId = rowId;
    }

    public String getMobileUid()
    {
        return mobileUid;
    }

    public void setMobileUid(String mobileUid)
    {
        this.mobileUid = mobileUid;
    }

    public String getAcId()
    {
        return acId;
    }

    public void setAcId(String acId)
    {
        this.acId = acId;
    }

    public String getAcBh()
    {
        return acBh;
    }

    public void setAcBh(String acBh)
    {
        this.acBh = acBh;
    }

    public String getAcStatus()
    {
        return acStatus;
    }

    public void setAcStatus(String acStatus)
    {
        this.acStatus = acStatus;
    }

    public boolean isSended()
    {
        return isSended;
    }

    public void setSended(boolean isSended)
    {
        this.isSended = isSended;
    }

    public String getAcType()
    {
        return acType;
    }

    public void setAcType(String acType)
    {
        this.acType = acType;
    }

    public void setDh(String dh)
    {
        this.dh = dh;
    }
    
    public String getIdCardNo()
    {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo)
    {
        this.idCardNo = idCardNo;
    }

    public String getCardType()
    {
        return cardType;
    }

    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }

    public String getBspk()
    {
        return bspk;
    }

    public void setBspk(String bspk)
    {
        this.bspk = bspk;
    }

    public String getKnye()
    {
        return knye;
    }

    public void setKnye(String knye)
    {
        this.knye = knye;
    }

    public String getDpt()
    {
        return dpt;
    }

    public void setDpt(String dpt)
    {
        this.dpt = dpt;
    }

    public String getCardOwnerName()
    {
        return cardOwnerName;
    }

    public void setCardOwnerName(String cardOwnerName)
    {
        this.cardOwnerName = cardOwnerName;
    }

    public String getCardNo()
    {
        return cardNo;
    }

    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public String getCardManagerNo()
    {
        return cardManagerNo;
    }

    public void setCardManagerNo(String cardManagerNo)
    {
        this.cardManagerNo = cardManagerNo;
    }

    public String getPeopleType()
    {
        return peopleType;
    }

    public void setPeopleType(String peopleType)
    {
        this.peopleType = peopleType;
    }

    public String getPeopleName()
    {
        return peopleName;
    }

    public void setPeopleName(String peopleName)
    {
        this.peopleName = peopleName;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getMobileStatus()
    {
        return mobileStatus;
    }

    public void setMobileStatus(String mobileStatus)
    {
        this.mobileStatus = mobileStatus;
    }

    public String getCreatorId()
    {
        return creatorId;
    }

    public void setCreatorId(String creatorId)
    {
        this.creatorId = creatorId;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getImg1Url()
    {
        return img1Url;
    }

    public void setImg1Url(String img1Url)
    {
        this.img1Url = img1Url;
    }

    public String getImg2Url()
    {
        return img2Url;
    }

    public void setImg2Url(String img2Url)
    {
        this.img2Url = img2Url;
    }

    public String getImg3Url()
    {
        return img3Url;
    }

    public void setImg3Url(String img3Url)
    {
        this.img3Url = img3Url;
    }

    public String getImg4Url()
    {
        return img4Url;
    }

    public void setImg4Url(String img4Url)
    {
        this.img4Url = img4Url;
    }

    public String getImg5Url()
    {
        return img5Url;
    }

    public void setImg5Url(String img5Url)
    {
        this.img5Url = img5Url;
    }

    public String getVoiceUrl()
    {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl)
    {
        this.voiceUrl = voiceUrl;
    }

    public int getHasVedio()
    {
        return hasVedio;
    }

    public void setHasVedio(int hasVedio)
    {
        this.hasVedio = hasVedio;
    }

    public String getDtLine()
    {
        return dtLine;
    }

    public void setDtLine(String dtLine)
    {
        this.dtLine = dtLine;
    }

    public String getDtSite()
    {
        return dtSite;
    }

    public void setDtSite(String dtSite)
    {
        this.dtSite = dtSite;
    }

    public String getDtPort()
    {
        return dtPort;
    }

    public void setDtPort(String dtPort)
    {
        this.dtPort = dtPort;
    }

    public String getDtInfo()
    {
        return dtInfo;
    }

    public void setDtInfo(String dtInfo)
    {
        this.dtInfo = dtInfo;
    }

    public String getLng()
    {
        return lng;
    }

    public void setLng(String lng)
    {
        this.lng = lng;
    }

    public String getLat()
    {
        return lat;
    }

    public void setLat(String lat)
    {
        this.lat = lat;
    }

    public String getAddr()
    {
        return addr;
    }

    public void setAddr(String addr)
    {
        this.addr = addr;
    }

    public String getInOrOut()
    {
        return inOrOut;
    }

    public void setInOrOut(String inOrOut)
    {
        this.inOrOut = inOrOut;
    }

    public String getZkOrQk()
    {
        return zkOrQk;
    }

    public void setZkOrQk(String zkOrQk)
    {
        this.zkOrQk = zkOrQk;
    }

    public String getMembersKey()
    {
        return membersKey;
    }

    public void setMembersKey(String membersKey)
    {
        this.membersKey = membersKey;
    }

    public String getAcHtml()
    {
        return acHtml;
    }

    public void setAcHtml(String acHtml)
    {
        this.acHtml = acHtml;
    }

    public String getTel()
    {
        return tel;
    }

    public void setTel(String tel)
    {
        this.tel = tel;
    }

    public String getIllegalAction()
    {
        return illegalAction;
    }

    public void setIllegalAction(String illegalAction)
    {
        this.illegalAction = illegalAction;
    }

    public String getHandleMethod()
    {
        return handleMethod;
    }

    public void setHandleMethod(String handleMethod)
    {
        this.handleMethod = handleMethod;
    }

    public String getHomeAddress()
    {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress)
    {
        this.homeAddress = homeAddress;
    }

    public String getHandleTicketId()
    {
        return handleTicketId;
    }

    public void setHandleTicketId(String handleTicketId)
    {
        this.handleTicketId = handleTicketId;
    }

    public String getZkDate()
    {
        return zkDate;
    }

    public void setZkDate(String zkDate)
    {
        this.zkDate = zkDate;
    }

    public String getZkBackDate()
    {
        return zkBackDate;
    }

    public void setZkBackDate(String zkBackDate)
    {
        this.zkBackDate = zkBackDate;
    }

    public String getIllegalAddress()
    {
        return illegalAddress;
    }

    public void setIllegalAddress(String illegalAddress)
    {
        this.illegalAddress = illegalAddress;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public String getAcExplain()
    {
        return acExplain;
    }

    public void setAcExplain(String acExplain)
    {
        this.acExplain = acExplain;
    }

    public String getIsLd()
    {
        return isLd;
    }

    public void setIsLd(String isLd)
    {
        this.isLd = isLd;
    }

    public String getLdType()
    {
        return ldType;
    }

    public void setLdType(String ldType)
    {
        this.ldType = ldType;
    }

    public String getFzr()
    {
        return fzr;
    }

    public void setFzr(String fzr)
    {
        this.fzr = fzr;
    }

    public String getFzrZw()
    {
        return fzrZw;
    }

    public void setFzrZw(String fzrZw)
    {
        this.fzrZw = fzrZw;
    }

    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public String getKjDate()
    {
        return kjDate;
    }

    public void setKjDate(String kjDate)
    {
        this.kjDate = kjDate;
    }

    public String getDcZdz()
    {
        return dcZdz;
    }

    public void setDcZdz(String dcZdz)
    {
        this.dcZdz = dcZdz;
    }

    public String getTaskRowId()
    {
        return taskRowId;
    }

    public void setTaskRowId(String taskRowId)
    {
        this.taskRowId = taskRowId;
    }

    public String getMembers2Key()
    {
        return members2Key;
    }

    public void setMembers2Key(String members2Key)
    {
        this.members2Key = members2Key;
    }

    public String getPersonIdCard()
    {
        return personIdCard;
    }

    public void setPersonIdCard(String personIdCard)
    {
        this.personIdCard = personIdCard;
    }

    public String getCheckResult()
    {
        return checkResult;
    }

    public void setCheckResult(String checkResult)
    {
        this.checkResult = checkResult;
    }

    public String getDutyDescribe()
    {
        return dutyDescribe;
    }

    public void setDutyDescribe(String dutyDescribe)
    {
        this.dutyDescribe = dutyDescribe;
    }

    /**
     * Builds one record per element of a JSON array, in array order, and sets a common set of
     * fields on each. caseType -3 adds only acBh and acType. -1 and -2 read each item's own
     * acType. Any other value is used directly as the item type. Malformed JSON or a missing key
     * throws JSONException, and a non-integer acType throws NumberFormatException.
     */
    public static List<Ac> parseList(String jsonStr, int caseType) throws JSONException
    {
        JSONArray jsonArray = new JSONArray(jsonStr);

        List<Ac> list = new ArrayList<Ac>();

        Ac acl;
        JSONObject obj;

        for (int i = 0; i < jsonArray.length(); i++)
        {
            acl = new Ac();

            obj = jsonArray.getJSONObject(i);
            
            // createDate is required, and every "T" in it becomes a space, so a value shaped
            // date-T-time reads "date time"; any other T in the value is replaced as well.
            acl.setCreateTime(obj.getString("createDate").replace("T", " "));
            // The JSON rowId becomes the record's acId, with "" given to StringUtil.valueOrDefault
            // as the fallback.
            acl.setAcId(StringUtil.valueOrDefault(obj.getString("rowId"), ""));
            // Records built from server data are flagged as already sent.
            acl.setSended(true);

            // This branch sets only acBh and acType and skips the type-specific mapping in the
            // switch below.
            if (caseType == -3)
            {
                acl.setAcBh(StringUtil.valueOrDefault(obj.getString("acId"), ""));
                // Example: acType "05" parses to 5 and is stored as "5".
                acl.setAcType("" + Integer.parseInt(obj.getString("acType")));
            } 
            else 
            {
                // -1 / -2: the type comes from each item itself
                int itemType = caseType;
                if(caseType == -1 || caseType == -2)
                {
                    itemType = Integer.parseInt(obj.getString("acType"));
                }
                // Items of type 10 share the type-4 field mapping and are stored with acType "4".
                // Example: caseType -1 with an item acType of "10" gives itemType 4, so case 4
                // fills dh, peopleName and the rest.
                if(itemType == 10)
                {
                    itemType = 4;
                }
                
                acl.setAcType("" + itemType);
                // Any item type other than 4 or 5 leaves only createTime, acId, isSended and
                // acType set.
                switch (itemType)
                {
                    // Every key read here is required; getString throws JSONException when one is
                    // absent.
                    case 4:
                        acl.setDh(obj.getString("taskId"));
                        acl.setPeopleName(obj.getString("memberName"));
                        acl.setPeopleType(obj.getString("orgName"));
                        acl.setRemark(obj.getString("checkDec"));
                        acl.setDtInfo(obj.getString("checkValue"));
                        acl.setAcStatus(obj.getString("status"));
                        acl.setHandleMethod(obj.getString("isAccept"));
                        acl.setRemark(obj.getString("flag"));
                        break;
                    case 5:
                        acl.setCreatorId(obj.getString("complaintUserName"));
                        // Both dates are treated like createTime, with each T replaced by a space;
                        // endDate must be present.
                        acl.setZkDate(obj.getString("createDate").replace("T", " "));
                        acl.setZkBackDate(obj.getString("endDate").replace("T", " "));
                        acl.setRemark(obj.getString("complaintContent"));
                        acl.setAddr(obj.getString("complaintResult"));
                        acl.setAcStatus(obj.getString("isAccept"));

                        acl.setCardType(obj.getString("formType"));
                        acl.setLdType(obj.getString("complaintSourceValue"));
                    // Case 5 falls through to here, and default only breaks, so no further fields
                    // are set.
                    default:
                        break;
                }
            }

            list.add(acl);
        }

        return list;
    }

    /**
     * Parses a single detail object. It copies three top-level keys, then walks the required
     * attachments array. Image extensions go into a shared URL list and audio extensions into
     * voiceUrl. Other files are ignored.
     */
    public static Ac parseDetail(String jsonStr) throws JSONException
    {
        List<String> lImgUrlList = new ArrayList<String>();

        JSONObject obj = new JSONObject(jsonStr);

        Ac ac = new Ac();

        // The top-level keys ac, dcMemegerId and isDcReplied are read before obj is reassigned
        // inside the loop; moving these reads after the loop would make them read from the last
        // attachment.
        ac.setAcHtml(obj.getString("ac"));

        ac.setMobileUid(obj.getString("dcMemegerId"));

        ac.setAcStatus(obj.getString("isDcReplied"));

        JSONArray array = obj.getJSONArray("attachments");

        for (int i = 0; i < array.length(); i++)
        {
            // Reuses obj for each attachment; an element that is not a JSON object fails the cast
            // with ClassCastException.
            obj = (JSONObject) array.get(i);
            // 文件名
            String fileName = obj.getString("fileName");
            String imgUrl;
            // If serverLocation is missing, the URL falls back to filePath; when both are missing,
            // the JSONException from filePath propagates.
            try
            {
                imgUrl = obj.getString("serverLocation");
            }
            catch (Exception e)
            {
                imgUrl = obj.getString("filePath");
            }
            // Takes the text after the last dot: "photo.JPG" gives "JPG", which matches the
            // case-insensitive image pattern. A name with no dot gives lastIndexOf -1, so the
            // whole name is used as the extension.
            String prefix = fileName.substring(fileName.lastIndexOf(".") + 1);
            
            /* 图片 */
            if (prefix.matches("(?i)jpg|jpeg|png|gif|bmp"))
            {
                // Images are kept in attachment order, and duplicates are kept.
                lImgUrlList.add(imgUrl);
            }
            /* 音频 */
            if (prefix.matches("(?i)amr|mp3|aac|wav"))
            {
                ac.setVoiceUrl(imgUrl);
            }
            // The list is assigned inside the loop, so an empty attachments array leaves
            // imgUrlList null rather than empty.
            ac.setImgUrlList(lImgUrlList);
        }
        return ac;
    }

}
