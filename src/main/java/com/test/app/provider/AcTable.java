/*
 * Maps Ac case records to and from one SQLite table named "ac" on the device. The column-name
 * constants are shared by createTableSql, by the ContentValues that save builds, and by the cursor
 * reads in getById, queryPage and queryPageByLdType, so a column added to one must be added to all
 * of them. save updates a row when the record already carries a positive _ID and inserts one
 * otherwise. The paged queries filter by device uid, case type and upload flag, with an optional
 * ldType filter, and return the newest create_time first. Every method works on an SQLiteDatabase
 * the caller has opened, and each query closes its cursor before returning.
 */
package com.test.app.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.test.pkgd.app.bean.Ac;
import com.test.app.common.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件表
 */
public class AcTable implements BaseColumns {
	/**
	 * Private constructor, because the class only holds static column names, SQL strings and
	 * static helpers and is never instantiated.
	 */
	private AcTable() {
	}
	/**
	 * Each column-name constant must match the name used in createTableSql, because save writes by
	 * these names and the readers look columns up with getColumnIndex by the same names.
	 */
	public static final String fzrField="fzr";
	public static final String fzrZwField="fzr_zw";
	/**
	 * Column holding the ldType value, which queryPageByLdType also uses as its fourth filter
	 * condition.
	 */
	public static final String ldTypeField="ldTYpe";
	/**
	 * Stored as VARCHAR(5) with default '0' and read back as a String through setIsLd, not as a
	 * boolean.
	 */
	public static final String isLdField="isLd";
	/**
	 * 案发说明 字段
	 */
	public static final String acExplainField="acExplain";
	/**
	 * 出生日期 字段
	 */
	public static final String birthdayField="birthday";
	/**
	 * 性别 字段
	 */
	public static final String sexField="sex";
	/**
	 * These date-like columns are plain VARCHAR(40) text; this class never parses or formats them.
	 */
	public static final String kjDateField="kjDate";
	/**
	 * The zkghdate column is written from getZkBackDate and read back through setZkBackDate.
	 */
	public static final String zkghdateField="zkghdate";
	public static final String zkdateField="zkdate";
	/**
	 * Column name is all lower case ("illegaladdress") even though the constant name is mixed
	 * case.
	 */
	public static final String illegalAddressField="illegaladdress";
	/**
	 * 当事人所在地
	 */
	public static final String homeAddressField="homeAddress";
	/**
	 * 案件处理方式
	 */
	public static final String handleMethodField="handleMethod";
	/**
	 * Text column of up to 40 characters, filled from getHandleTicketId.
	 */
	public static final String handleTicketIdField="handleTicketId";
	/**
	 * 案件违法行为
	 */
	public static final String illegalActionField="illegalAction";
	/**
	 * 纬度字段
	 */
	public static final String latField="lat";
	/**
	 * 经度字段
	 */
	public static final String lngField="lng";
	/**
	 * 地址字段
	 */
	public static final String addrField="addr";
	/**
	 * membersKey pairs with getMembersKey/setMembersKey, and membersKey2 pairs with
	 * getMembers2Key/setMembers2Key.
	 */
	public static final String membersKey="members_key";
	public static final String membersKey2="members_key2";
	/**
	 * Both inOrOut and zkOrQk are text columns whose default is the string '0', so rows inserted
	 * without a value read back as "0".
	 */
	public static final String inOrOutField="inOrOut";
	public static final String zkOrQkField="zkOrQk";
	/** 案件类型字段 */
	public static final String acTypeField = "ac_type";
	/** 案件ID字段 */
	public static final String acIdField = "ac_id";
	/** 案件编号字段 */
	public static final String acBhField = "ac_bh";
	/** 案件状态字段 */
	public static final String acStatusField = "ac_status";
	/** 队号字段 */
	public static final String dhField = "dh";
	/**
	 * 手机号字段
	 */
	public static final String telField="tel";
	/** 采集设备的唯一标示 */
	public static final String mobileUidField = "MOBILE_UID";
	/** 是否已经上传字段 */
	public static final String isSendedField = "isSended";
	/** 身份证号字段 */
	public static final String idCardNoField = "id_card_no";
	/** 证件类型字段 */
	public static final String cardTypeField = "card_type";
	/**
	 * Card and person text columns; their maximum lengths are declared in createTableSql.
	 */
	public static final String bspkField = "bspk";
	public static final String knyeField = "knye";
	public static final String dptField = "dpt";
	public static final String cardNoField = "card_no";
	public static final String cardOwnerNameField = "card_owner_name";
	public static final String cardManagerNoField = "card_manager_no";
	/** 卡编号 */
	public static final String cardNumberField = "CARD_NUMBER";
	/** 人员类型字段 */
	public static final String peopleTypeField = "people_type";
	/** 人员名称字段 */
	public static final String peopleNameField = "people_name";
	/** 备注字段 */
	public static final String remarkField = "remark";
	/**
	 * Text column of up to 20 characters, copied to and from Ac through the mobileStatus
	 * accessors.
	 */
	public static final String mobileStatusField = "mobile_status";
	/** 创建人id字段 */
	public static final String creatorIdField = "creator_id";
	/** 创建时间字段 */
	public static final String createTimeField = "create_time";
	/** 案件图片1地址 */
	public static final String img1Url = "img1_url";
	/** 案件图片2地址 */
	public static final String img2Url = "img2_url";
	/** 案件图片3地址 */
	public static final String img3Url = "img3_url";
	/** 语音文件地址 */
	public static final String voiceUrl = "voice_url";
	/**
	 * 是否有录像
	 */
	public static final String hasVedio = "has_vedio";
	/**
	 * 电台信息 一部分：线别
	 */
	public static final String dtLine="dt_line";
	/**
	 * 电台信息 一部分：站点
	 */
	public static final String dtSite="dt_site";
	/**
	 * The remaining parts of the dt group, stored next to dtLine and dtSite; dt_info allows up to
	 * 200 characters.
	 */
	public static final String dtPort="dt_port";
	public static final String dtInfo="dt_info";

	/**
	 * Single table name used by the create, drop and delete SQL and by every query, update, insert
	 * and delete call below.
	 */
	public static final String tableName = "ac";

	/**
	 * _ID is an INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns the next value
	 * when an insert supplies null. isSended and has_vedio are INTEGER with default 0, inOrOut,
	 * zkOrQk and isLd default to the text '0', and every other text column defaults to ''. Column
	 * order here need not match save, because ContentValues and getColumnIndex work by name.
	 */
	public static final String createTableSql = "create table " + tableName
			+ "(" + _ID + " INTEGER PRIMARY KEY ," + acTypeField
			+ " VARCHAR(30) ," + acIdField + " VARCHAR(50) DEFAULT ''," + acBhField
			+ " VARCHAR(50) DEFAULT ''," + acStatusField + " VARCHAR(40) DEFAULT ''," + isSendedField
			+ " INTEGER DEFAULT 0 ," + dhField + " VARCHAR(50) DEFAULT ''," + telField +" VARCHAR(50) DEFAULT ''," + idCardNoField + " VARCHAR(50) DEFAULT '',"
			+ mobileUidField + " VARCHAR(50) DEFAULT '',"+cardTypeField+" VARCHAR(40) DEFAULT ''," + bspkField + " VARCHAR(20) DEFAULT '',"
			+knyeField+" VARCHAR(20) DEFAULT ''," + dptField + " VARCHAR(200) DEFAULT ''," + cardOwnerNameField
			+ " VARCHAR(100) DEFAULT '',"+cardNoField+" VARCHAR(40) DEFAULT '',"+cardNumberField+" VARCHAR(40) DEFAULT '',"
			+cardManagerNoField+" VARCHAR(40) DEFAULT '',"+ peopleTypeField + " VARCHAR(20) DEFAULT '',"+ peopleNameField + " VARCHAR(100) DEFAULT '',"
			+remarkField+" VARCHAR(300) DEFAULT '',"+ mobileStatusField + " VARCHAR(20) DEFAULT '',"+creatorIdField+" VARCHAR(40) DEFAULT '',"
			+ createTimeField + " VARCHAR(40) DEFAULT '',"+membersKey+" VARCHAR(40) DEFAULT '',"+membersKey2+" VARCHAR(40) DEFAULT '',"
			+ voiceUrl + " VARCHAR(240) DEFAULT '',"
			+ img1Url + " VARCHAR(240) DEFAULT '',"+ img2Url + " VARCHAR(240) DEFAULT '',"
			+ img3Url + " VARCHAR(240) DEFAULT '',"
			+ hasVedio + " INTEGER DEFAULT 0 ,"+dtLine+" VARCHAR(40) DEFAULT '',"+
			dtSite+" VARCHAR(40) DEFAULT '',"+dtPort+" VARCHAR(40) DEFAULT '',"
			+dtInfo+" VARCHAR(200) DEFAULT ''," + lngField + " VARCHAR(40) DEFAULT '',"+ latField + " VARCHAR(40) DEFAULT ''," 
			+ inOrOutField+ " VARCHAR(40) DEFAULT '0',"+zkOrQkField+" VARCHAR(40) DEFAULT '0',"+addrField+" VARCHAR(240) DEFAULT '',"
			+illegalActionField+" VARCHAR(240) DEFAULT '',"+homeAddressField+" VARCHAR(240) DEFAULT '',"+
			handleMethodField+" VARCHAR(240) DEFAULT '',"+handleTicketIdField+" VARCHAR(40) DEFAULT '',"+
			zkdateField+" VARCHAR(40) DEFAULT '',"+illegalAddressField+" VARCHAR(240) DEFAULT '',"+birthdayField+
			" VARCHAR(40) DEFAULT '',"+acExplainField+" VARCHAR(240) DEFAULT '',"+zkghdateField+
			" VARCHAR(40) DEFAULT '',"+isLdField+" VARCHAR(5) DEFAULT '0',"+ldTypeField+
			" VARCHAR(40) DEFAULT '',"+fzrField+" VARCHAR(40) DEFAULT '',"+sexField
			+" VARCHAR(40) DEFAULT '',"+kjDateField
			+" VARCHAR(40) DEFAULT '',"+fzrZwField
			+" VARCHAR(40) DEFAULT ''"
			+ ");";

	/**
	 * IF EXISTS lets this run without error when the table has not been created yet.
	 */
	public static final String dropTableSql = "DROP TABLE IF EXISTS "
			+ tableName;
	/**
	 * Removes every row but keeps the table and its schema, unlike dropTableSql.
	 */
	public static final String deleteAllSql = "DELETE FROM " + tableName;

	/**
	 * Writes every mapped column of record, then chooses between update and insert by the record's
	 * id. The caller supplies the open database and any transaction.
	 */
	public static void save(SQLiteDatabase db, Ac record) {
		ContentValues contentValues = new ContentValues();
		
		// _ID is put even on the insert path; when getId is null the value is null, and SQLite
		// then assigns a fresh rowid.
		contentValues.put(_ID, record.getId()); 
		contentValues.put(mobileUidField, record.getMobileUid()); 
		
		contentValues.put(acIdField, record.getAcId());
		contentValues.put(acBhField, record.getAcBh());
		contentValues.put(telField, record.getTel());
		contentValues.put(acStatusField, record.getAcStatus());	
		contentValues.put(acTypeField, record.getAcType());	
		
		contentValues.put(dhField, record.getDh());
		contentValues.put(idCardNoField, record.getIdCardNo());
		contentValues.put(cardTypeField, record.getCardType());
		contentValues.put(bspkField, record.getBspk());
		contentValues.put(knyeField, record.getKnye());
		// The boolean is stored as 1 or 0 to fit the INTEGER column; the readers turn it back with
		// ==1.
		contentValues.put(isSendedField, record.isSended()?1:0); 
		
		contentValues.put(dptField, record.getDpt());
		contentValues.put(cardOwnerNameField, record.getCardOwnerName());
		contentValues.put(cardNoField, record.getCardNo());
		contentValues.put(cardNumberField, record.getCardNumber());
		contentValues.put(cardManagerNoField, record.getCardManagerNo());
		contentValues.put(peopleTypeField, record.getPeopleType());
		contentValues.put(peopleNameField, record.getPeopleName());		
		contentValues.put(remarkField, record.getRemark());
		
		contentValues.put(mobileStatusField, record.getMobileStatus());	
		// The creator_id column is filled from getCreatorId and read back through setCreatorId.
		contentValues.put(creatorIdField, record.getCreatorId());		
		contentValues.put(createTimeField, record.getCreateTime());
		
		contentValues.put(img1Url, record.getImg1Url());
		contentValues.put(img2Url, record.getImg2Url());
		contentValues.put(img3Url, record.getImg3Url());
		contentValues.put(voiceUrl, record.getVoiceUrl());	
		// Stored as an integer in the has_vedio INTEGER column and read back with getInt.
		contentValues.put(hasVedio, record.getHasVedio());
		
		contentValues.put(dtLine, record.getDtLine());
		contentValues.put(dtSite, record.getDtSite());
		contentValues.put(dtPort, record.getDtPort());
		contentValues.put(dtInfo, record.getDtInfo());
		
		contentValues.put(lngField, record.getLng());
		contentValues.put(latField, record.getLat());
		contentValues.put(addrField, record.getAddr());
		contentValues.put(illegalActionField, record.getIllegalAction());
		contentValues.put(homeAddressField, record.getHomeAddress());
		contentValues.put(handleMethodField, record.getHandleMethod());
		contentValues.put(handleTicketIdField, record.getHandleTicketId());
		
		contentValues.put(zkdateField, record.getZkDate());
		// Written under the zkghdate column name from getZkBackDate.
		contentValues.put(zkghdateField, record.getZkBackDate());
		
		contentValues.put(inOrOutField, record.getInOrOut());
		contentValues.put(zkOrQkField, record.getZkOrQk());
		
		contentValues.put(illegalAddressField, record.getIllegalAddress());
		contentValues.put(birthdayField, record.getBirthday());
		
		contentValues.put(membersKey, record.getMembersKey());
		// Written under members_key2 from getMembers2Key.
		contentValues.put(membersKey2, record.getMembers2Key());
		
		contentValues.put(acExplainField, record.getAcExplain());
		contentValues.put(isLdField, record.getIsLd());
		contentValues.put(ldTypeField, record.getLdType());
		contentValues.put(fzrField, record.getFzr());
		contentValues.put(fzrZwField, record.getFzrZw());
		contentValues.put(sexField, record.getSex());
		contentValues.put(kjDateField, record.getKjDate());
		// A non-null id above zero means the row already exists, so it is updated in place: for id
		// 7 the clause is "_id=?" with argument "7". If no row has that id, the update changes
		// nothing and no insert is made. A null, zero or negative id falls through to insert.
		if(record.getId() != null && record.getId().intValue() > 0){
			db.update(tableName, contentValues, _ID + "=?", new String[]{String.valueOf(record.getId())});
		}else{
			// The value insert returns, the new rowid or -1, is not kept, so the caller's Ac
			// object is not given the id assigned here.
			db.insert(tableName, null, contentValues);
		}
	}
	/**
	 * Loads the row whose _ID equals objectId. The method always returns a non-null Ac; when no
	 * row matches, the loop body never runs and the object keeps whatever defaults Ac has.
	 */
	public static Ac getById(SQLiteDatabase db, int objectId) { 
		
		Ac record = new Ac();
		// The integer id is bound as a string argument. Because _ID is the primary key, at most
		// one row comes back and the loop copies it once.
		Cursor cursor = db.query(tableName,null,_ID+" = ?",new String[]{""+objectId},null,null,null,null); 
		while (cursor.moveToNext()) {  	 
			record.setAcType(cursor.getString(cursor.getColumnIndex(acTypeField)));
			record.setAddr(cursor.getString(cursor.getColumnIndex(addrField)));
			record.setAcId(cursor.getString(cursor.getColumnIndex(acIdField)));		
			record.setAcBh(cursor.getString(cursor.getColumnIndex(acBhField)));			
			record.setTel(cursor.getString(cursor.getColumnIndex(telField)));
			record.setAcStatus(cursor.getString(cursor.getColumnIndex(acStatusField)));			
			record.setBspk(cursor.getString(cursor.getColumnIndex(bspkField))); 
			record.setCardManagerNo(cursor.getString(cursor.getColumnIndex(cardManagerNoField)));
			record.setCardNo(cursor.getString(cursor.getColumnIndex(cardNoField))); 
			record.setCardNumber(cursor.getString(cursor.getColumnIndex(cardNumberField)));
			record.setCardOwnerName(cursor.getString(cursor.getColumnIndex(cardOwnerNameField)));
			record.setCardType(cursor.getString(cursor.getColumnIndex(cardTypeField))); 
			record.setCreateTime(cursor.getString(cursor.getColumnIndex(createTimeField))); 
			record.setCreatorId(cursor.getString(cursor.getColumnIndex(creatorIdField))); 		
			record.setDh(cursor.getString(cursor.getColumnIndex(dhField))); 
			record.setDpt(cursor.getString(cursor.getColumnIndex(dptField)));
			record.setDtLine(cursor.getString(cursor.getColumnIndex(dtLine))); 
			record.setDtSite(cursor.getString(cursor.getColumnIndex(dtSite)));
			record.setDtPort(cursor.getString(cursor.getColumnIndex(dtPort)));
			record.setDtInfo(cursor.getString(cursor.getColumnIndex(dtInfo)));
			// has_vedio is an INTEGER column, so it is read with getInt, unlike the text columns
			// around it.
			record.setHasVedio(cursor.getInt(cursor.getColumnIndex(hasVedio)));
			// The primary key is read back with getInt, which lets a later save of this record
			// take the update path.
			record.setId(cursor.getInt(cursor.getColumnIndex(_ID))); 
			record.setIdCardNo(cursor.getString(cursor.getColumnIndex(idCardNoField)));
			record.setImg1Url(cursor.getString(cursor.getColumnIndex(img1Url)));
			record.setImg2Url(cursor.getString(cursor.getColumnIndex(img2Url)));
			record.setImg3Url(cursor.getString(cursor.getColumnIndex(img3Url)));
			record.setKnye(cursor.getString(cursor.getColumnIndex(knyeField)));
			record.setLat(cursor.getString(cursor.getColumnIndex(latField))); 
			record.setLng(cursor.getString(cursor.getColumnIndex(lngField))); 
			record.setMobileStatus(cursor.getString(cursor.getColumnIndex(mobileStatusField))); 
			record.setMobileUid(cursor.getString(cursor.getColumnIndex(mobileUidField)));
			record.setPeopleName(cursor.getString(cursor.getColumnIndex(peopleNameField)));
			record.setPeopleType(cursor.getString(cursor.getColumnIndex(peopleTypeField)));
			record.setRemark(cursor.getString(cursor.getColumnIndex(remarkField))); 
			// A stored 1 becomes true and any other value becomes false, mirroring the 1/0 that
			// save writes.
			record.setSended(cursor.getInt(cursor.getColumnIndex(isSendedField))==1);
			record.setVoiceUrl(cursor.getString(cursor.getColumnIndex(voiceUrl)));
			record.setInOrOut(cursor.getString(cursor.getColumnIndex(inOrOutField))); 
			record.setZkOrQk(cursor.getString(cursor.getColumnIndex(zkOrQkField))); 
			record.setMembersKey(cursor.getString(cursor.getColumnIndex(membersKey))); 
			record.setMembers2Key(cursor.getString(cursor.getColumnIndex(membersKey2))); 
			
			record.setIllegalAction(cursor.getString(cursor.getColumnIndex(illegalActionField)));
			record.setHomeAddress(cursor.getString(cursor.getColumnIndex(homeAddressField)));
			record.setHandleMethod(cursor.getString(cursor.getColumnIndex(handleMethodField))); 
			record.setHandleTicketId(cursor.getString(cursor.getColumnIndex(handleTicketIdField))); 
			record.setZkDate(cursor.getString(cursor.getColumnIndex(zkdateField))); 
			record.setZkBackDate(cursor.getString(cursor.getColumnIndex(zkghdateField))); 
			record.setBirthday(cursor.getString(cursor.getColumnIndex(birthdayField))); 
			record.setAcExplain(cursor.getString(cursor.getColumnIndex(acExplainField)));
			record.setIllegalAddress(cursor.getString(cursor.getColumnIndex(illegalAddressField))); 
			record.setIsLd(cursor.getString(cursor.getColumnIndex(isLdField))); 
			record.setLdType(cursor.getString(cursor.getColumnIndex(ldTypeField))); 
			record.setFzr(cursor.getString(cursor.getColumnIndex(fzrField))); 
			record.setFzrZw(cursor.getString(cursor.getColumnIndex(fzrZwField)));
			record.setSex(cursor.getString(cursor.getColumnIndex(sexField)));
			record.setKjDate(cursor.getString(cursor.getColumnIndex(kjDateField))); 
		}  
		// Closes the cursor before returning so the query's resources are released even when no
		// row matched.
		cursor.close();		
		return record;
	}

	/**
	 * Returns one page of rows for the given device uid, case type and upload flag, newest
	 * create_time first. page counts from 1: page 3 with pageSize 20 gives limit "40,20", that is,
	 * skip 40 rows and return the next 20.
	 */
	public static List<Ac> queryPage(SQLiteDatabase db,String userId, int acType, boolean isSended, int page, int pageSize) { 
		// Builds "MOBILE_UID=?  AND ac_type=?  AND isSended =?". The placeholders are bound in
		// this order, so the argument array must follow the same order.
		StringBuffer buffer=new StringBuffer(""); 
		
		buffer.append(mobileUidField).append("=? ").append(" AND ").append(acTypeField);
		buffer.append("=? ").append(" AND ").append(isSendedField).append(" =?");
		List<Ac> list = new ArrayList<Ac>();
		// acType and the flag are bound as strings ("1" or "0" for isSended). create_time is a
		// VARCHAR column, so the desc ordering compares its text. The limit string uses SQLite's
		// "offset,count" form.
		Cursor cursor = db.query(tableName,null,buffer.toString(),new String[]{userId,""+acType,""+(isSended?1:0)},null,null,createTimeField+" desc",String.format("%d,%d", (page - 1) * pageSize,pageSize)); 
		while (cursor.moveToNext()) {
			// A new Ac is built for each row, so list entries never share state.
			Ac record = new Ac();
			
			record.setAcType(cursor.getString(cursor.getColumnIndex(acTypeField)));
			record.setAcId(cursor.getString(cursor.getColumnIndex(acIdField)));
			record.setAcBh(cursor.getString(cursor.getColumnIndex(acBhField)));
			record.setTel(cursor.getString(cursor.getColumnIndex(telField)));
			record.setAcStatus(cursor.getString(cursor.getColumnIndex(acStatusField)));			
			record.setAddr(cursor.getString(cursor.getColumnIndex(addrField)));
			
			record.setBspk(cursor.getString(cursor.getColumnIndex(bspkField))); 
			record.setCardManagerNo(cursor.getString(cursor.getColumnIndex(cardManagerNoField)));
			record.setCardNo(cursor.getString(cursor.getColumnIndex(cardNoField))); 
			record.setCardNumber(cursor.getString(cursor.getColumnIndex(cardNumberField)));
			record.setCardOwnerName(cursor.getString(cursor.getColumnIndex(cardOwnerNameField)));
			record.setCardType(cursor.getString(cursor.getColumnIndex(cardTypeField))); 
			record.setCreateTime(cursor.getString(cursor.getColumnIndex(createTimeField))); 
			record.setCreatorId(cursor.getString(cursor.getColumnIndex(creatorIdField))); 		
			record.setDh(cursor.getString(cursor.getColumnIndex(dhField))); 
			record.setDpt(cursor.getString(cursor.getColumnIndex(dptField)));
			record.setDtLine(cursor.getString(cursor.getColumnIndex(dtLine))); 
			record.setDtSite(cursor.getString(cursor.getColumnIndex(dtSite)));
			record.setDtPort(cursor.getString(cursor.getColumnIndex(dtPort)));
			record.setDtInfo(cursor.getString(cursor.getColumnIndex(dtInfo)));
			record.setHasVedio(cursor.getInt(cursor.getColumnIndex(hasVedio)));
			record.setId(cursor.getInt(cursor.getColumnIndex(_ID))); 
			record.setIdCardNo(cursor.getString(cursor.getColumnIndex(idCardNoField)));
			record.setImg1Url(cursor.getString(cursor.getColumnIndex(img1Url)));
			record.setImg2Url(cursor.getString(cursor.getColumnIndex(img2Url)));
			record.setImg3Url(cursor.getString(cursor.getColumnIndex(img3Url)));
			record.setKnye(cursor.getString(cursor.getColumnIndex(knyeField)));
			record.setLat(cursor.getString(cursor.getColumnIndex(latField))); 
			record.setLng(cursor.getString(cursor.getColumnIndex(lngField))); 
			record.setMobileStatus(cursor.getString(cursor.getColumnIndex(mobileStatusField))); 
			record.setMobileUid(cursor.getString(cursor.getColumnIndex(mobileUidField)));
			record.setPeopleName(cursor.getString(cursor.getColumnIndex(peopleNameField)));
			record.setPeopleType(cursor.getString(cursor.getColumnIndex(peopleTypeField)));
			record.setRemark(cursor.getString(cursor.getColumnIndex(remarkField))); 
			record.setSended(cursor.getInt(cursor.getColumnIndex(isSendedField))==1);
			record.setVoiceUrl(cursor.getString(cursor.getColumnIndex(voiceUrl)));
			record.setInOrOut(cursor.getString(cursor.getColumnIndex(inOrOutField))); 
			record.setZkOrQk(cursor.getString(cursor.getColumnIndex(zkOrQkField))); 
			record.setMembersKey(cursor.getString(cursor.getColumnIndex(membersKey))); 
			record.setMembers2Key(cursor.getString(cursor.getColumnIndex(membersKey2))); 
			
			record.setIllegalAction(cursor.getString(cursor.getColumnIndex(illegalActionField)));
			record.setHomeAddress(cursor.getString(cursor.getColumnIndex(homeAddressField)));
			record.setHandleMethod(cursor.getString(cursor.getColumnIndex(handleMethodField))); 
			record.setHandleTicketId(cursor.getString(cursor.getColumnIndex(handleTicketIdField))); 
			record.setZkDate(cursor.getString(cursor.getColumnIndex(zkdateField))); 
			record.setZkBackDate(cursor.getString(cursor.getColumnIndex(zkghdateField))); 
			record.setBirthday(cursor.getString(cursor.getColumnIndex(birthdayField))); 
			record.setIllegalAddress(cursor.getString(cursor.getColumnIndex(illegalAddressField)));
			record.setAcExplain(cursor.getString(cursor.getColumnIndex(acExplainField)));
			record.setIsLd(cursor.getString(cursor.getColumnIndex(isLdField))); 
			record.setLdType(cursor.getString(cursor.getColumnIndex(ldTypeField))); 
			record.setFzr(cursor.getString(cursor.getColumnIndex(fzrField))); 
			record.setFzrZw(cursor.getString(cursor.getColumnIndex(fzrZwField))); 
			record.setSex(cursor.getString(cursor.getColumnIndex(sexField))); 
			record.setKjDate(cursor.getString(cursor.getColumnIndex(kjDateField))); 
		
			
			// Rows are appended in cursor order, which keeps the create_time descending order in
			// the returned list.
			list.add(record);
		}  
		cursor.close();		
		// When nothing matches, the result is an empty list, never null.
		return list;
	} 
	/**
	 * Same paging, filters and column mapping as queryPage, with one more condition that the
	 * ldType column equals ldType. Page 2 with pageSize 10 gives limit "10,10".
	 */
	public static List<Ac> queryPageByLdType(SQLiteDatabase db,String userId, int acType, boolean isSended, int page, int pageSize,String ldType) { 
		StringBuffer buffer=new StringBuffer("");
		
		buffer.append(mobileUidField).append("=? ").append(" AND ").append(acTypeField);
		buffer.append("=? ").append(" AND ").append(isSendedField).append(" =?");
		// Adds a fourth placeholder, so ldType must be the fourth element of the argument array.
		buffer.append(" AND ").append(ldTypeField).append(" =?");
		List<Ac> list = new ArrayList<Ac>();
		// Arguments run userId, acType, flag ("1" or "0"), ldType, matching the placeholder order
		// built above.
		Cursor cursor = db.query(tableName,null,buffer.toString(),new String[]{userId,""+acType,""+(isSended?1:0),ldType},null,null,createTimeField+" desc",String.format("%d,%d", (page - 1) * pageSize,pageSize)); 
		while (cursor.moveToNext()) {
			Ac record = new Ac();
			
			record.setAcType(cursor.getString(cursor.getColumnIndex(acTypeField)));
			record.setAcId(cursor.getString(cursor.getColumnIndex(acIdField)));
			record.setAcBh(cursor.getString(cursor.getColumnIndex(acBhField)));
			record.setTel(cursor.getString(cursor.getColumnIndex(telField)));
			record.setAcStatus(cursor.getString(cursor.getColumnIndex(acStatusField)));			
			record.setAddr(cursor.getString(cursor.getColumnIndex(addrField)));
			
			record.setBspk(cursor.getString(cursor.getColumnIndex(bspkField))); 
			record.setCardManagerNo(cursor.getString(cursor.getColumnIndex(cardManagerNoField)));
			record.setCardNo(cursor.getString(cursor.getColumnIndex(cardNoField))); 
			record.setCardNumber(cursor.getString(cursor.getColumnIndex(cardNumberField)));
			record.setCardOwnerName(cursor.getString(cursor.getColumnIndex(cardOwnerNameField)));
			record.setCardType(cursor.getString(cursor.getColumnIndex(cardTypeField))); 
			record.setCreateTime(cursor.getString(cursor.getColumnIndex(createTimeField))); 
			record.setCreatorId(cursor.getString(cursor.getColumnIndex(creatorIdField))); 		
			record.setDh(cursor.getString(cursor.getColumnIndex(dhField))); 
			record.setDpt(cursor.getString(cursor.getColumnIndex(dptField)));
			record.setDtLine(cursor.getString(cursor.getColumnIndex(dtLine))); 
			record.setDtSite(cursor.getString(cursor.getColumnIndex(dtSite)));
			record.setDtPort(cursor.getString(cursor.getColumnIndex(dtPort)));
			record.setDtInfo(cursor.getString(cursor.getColumnIndex(dtInfo)));
			record.setHasVedio(cursor.getInt(cursor.getColumnIndex(hasVedio)));
			record.setId(cursor.getInt(cursor.getColumnIndex(_ID))); 
			record.setIdCardNo(cursor.getString(cursor.getColumnIndex(idCardNoField)));
			record.setImg1Url(cursor.getString(cursor.getColumnIndex(img1Url)));
			record.setImg2Url(cursor.getString(cursor.getColumnIndex(img2Url)));
			record.setImg3Url(cursor.getString(cursor.getColumnIndex(img3Url)));
			record.setKnye(cursor.getString(cursor.getColumnIndex(knyeField)));
			record.setLat(cursor.getString(cursor.getColumnIndex(latField))); 
			record.setLng(cursor.getString(cursor.getColumnIndex(lngField))); 
			record.setMobileStatus(cursor.getString(cursor.getColumnIndex(mobileStatusField))); 
			record.setMobileUid(cursor.getString(cursor.getColumnIndex(mobileUidField)));
			record.setPeopleName(cursor.getString(cursor.getColumnIndex(peopleNameField)));
			record.setPeopleType(cursor.getString(cursor.getColumnIndex(peopleTypeField)));
			record.setRemark(cursor.getString(cursor.getColumnIndex(remarkField))); 
			record.setSended(cursor.getInt(cursor.getColumnIndex(isSendedField))==1);
			record.setVoiceUrl(cursor.getString(cursor.getColumnIndex(voiceUrl)));
			record.setInOrOut(cursor.getString(cursor.getColumnIndex(inOrOutField))); 
			record.setZkOrQk(cursor.getString(cursor.getColumnIndex(zkOrQkField))); 
			record.setMembersKey(cursor.getString(cursor.getColumnIndex(membersKey))); 
			record.setMembers2Key(cursor.getString(cursor.getColumnIndex(membersKey2))); 
			
			record.setIllegalAction(cursor.getString(cursor.getColumnIndex(illegalActionField)));
			record.setHomeAddress(cursor.getString(cursor.getColumnIndex(homeAddressField)));
			record.setHandleMethod(cursor.getString(cursor.getColumnIndex(handleMethodField))); 
			record.setHandleTicketId(cursor.getString(cursor.getColumnIndex(handleTicketIdField))); 
			record.setZkDate(cursor.getString(cursor.getColumnIndex(zkdateField))); 
			record.setZkBackDate(cursor.getString(cursor.getColumnIndex(zkghdateField))); 
			record.setBirthday(cursor.getString(cursor.getColumnIndex(birthdayField))); 
			record.setIllegalAddress(cursor.getString(cursor.getColumnIndex(illegalAddressField)));
			record.setAcExplain(cursor.getString(cursor.getColumnIndex(acExplainField)));

			record.setIsLd(cursor.getString(cursor.getColumnIndex(isLdField))); 
			record.setLdType(cursor.getString(cursor.getColumnIndex(ldTypeField))); 
			record.setFzr(cursor.getString(cursor.getColumnIndex(fzrField))); 
			record.setFzrZw(cursor.getString(cursor.getColumnIndex(fzrZwField))); 
			record.setSex(cursor.getString(cursor.getColumnIndex(sexField))); 
			record.setKjDate(cursor.getString(cursor.getColumnIndex(kjDateField)));
			
			// Each row is appended in cursor order, so the list stays newest first.
			list.add(record);
		}  
		cursor.close();		
		// When nothing matches, an empty list is returned.
		return list;
	} 
	/**
	 * Reports whether any row has both the given ac_id and MOBILE_UID; it does not check whether
	 * the row has been uploaded or what type it is.
	 */
	public static boolean existsByAcId(SQLiteDatabase db, String userId, String acId) {
		Cursor cursor = db.query(tableName,null,acIdField+"=? AND "+mobileUidField+"=? ",new String[]{acId,userId},null,null,null,null);  
		// moveToNext is true only when the query returned at least one row; the row's columns are
		// never read.
		boolean exists = cursor.moveToNext();
		cursor.close();
		return exists;
	}
 
	/**
	 * Deletes the row whose _ID equals the id string. The method returns true whenever delete
	 * completes without throwing, including when no row matched, and returns false only when an
	 * exception was caught.
	 */
	public static boolean deleteById(SQLiteDatabase db, String id) {
		boolean exists = false;
		try{
			db.delete(tableName,_ID+"=?",new String[]{id});
			exists =true;
		}catch(Exception e){}
		return exists;
	}
 
	/**
	 * Deletes only rows whose ac_type equals the id argument and whose isSended is 1, so rows of
	 * that type that have not been uploaded stay. The result is true when delete completes without
	 * throwing, even if no row matched.
	 */
	public static boolean deleteByType(SQLiteDatabase db, String id) {
		AppLogger.log("---->清空案件");
		boolean exists = false;
		try{
			// The bound "1" matches the 1 that save writes for a record whose isSended is true.
			db.delete(tableName,acTypeField+"=?"+" AND "+isSendedField+" =?",new String[]{id,"1"});
			exists =true;
		}catch(Exception e){}
		return exists;
	}
}
