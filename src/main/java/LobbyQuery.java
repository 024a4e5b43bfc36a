/**
 * Builds a packed query string from a fixed number of parameter slots. The constructor parses one
 * numeric type per slot from a colon-separated list. Each setter encodes one slot as a byte record
 * (index, type or comparison code, 16-bit length, value bytes) and stores it as a String.
 * PackParameter then joins the non-empty records behind a leading count byte. Records become
 * Strings with the default charset and turn back into bytes with getBytes when packed.
 */
public class LobbyQuery
{
	//定义条件类型
	public interface CompareType 
	{
		static final byte 	CMP_CONTAIN		= 0x01;									//符合种类
		static final byte 	CMP_EQUAL		= 0x02;									//相等
		static final byte 	CMP_NOT_EQUAL	= 0x03;									//不相等
		static final byte 	CMP_LESS_THAN	= 0x04;									//小于
		static final byte 	CMP_NO_MORE_THAN= 0x05;									//小于等于
		static final byte 	CMP_MORE_THAN	= 0x06;									//大于
		static final byte 	CMP_NO_LESS_THAN= 0x07;									//大于等于
	}

	private short[] 	m_paramType = null;
	private String[] 	m_sParams	= null;
	private int			m_paramCount;

	/**
	 * The type list holds one integer per slot, separated by ':'. For example "3:5" with count 2
	 * gives types 3 and 5. A missing field makes getValue return null and Integer.parseInt throw.
	 * A count of 0 or less leaves both arrays null.
	 */
	public LobbyQuery(int paramCount, String paramType)
	{
		m_paramCount	= paramCount;	

		if( m_paramCount > 0 )
		{
			//初始化参数结构
			m_paramType	= new short[m_paramCount];
			m_sParams	= new String[m_paramCount];
			
			//初始化参数结构值
			for (int i=0; i < m_paramCount; i++)
			{
				m_paramType[i] 	= (short)Integer.parseInt(getValue(paramType, i, ':'));
				m_sParams[i]	= null;
			}
		}
	}
	
	
	// Packs the value as: index, parameter type, 16-bit length, bytes.
	public void SetParameterValue(int index, String parameter)
	{
		// An out-of-range index or a null value is ignored, and the slot keeps whatever it held
		// before.
		if( index > (m_paramCount-1) || index < 0 || parameter == null) {
			return;
		}

		byte[] bytes = parameter.getBytes();
		int len = bytes.length;
		byte[] stringParameter = new byte[len+4];

		int pos = 0;
		
		stringParameter[pos++]	= (byte)(index & 0xFF);
		stringParameter[pos++]	= (byte)(m_paramType[index] & 0xFF);
		// The length is written high byte first, and only its low 16 bits are kept. For example,
		// "ab" in slot 0 becomes the bytes 0, type, 0, 2, 'a', 'b'.
		stringParameter[pos++]	= (byte)((len & 0xFF00) >> 8);
		stringParameter[pos++]	= (byte)(len & 0xFF);

		System.arraycopy(bytes, 0, stringParameter, pos, len);

		//new String() 可以把相应的byte[]还原成string  着只是一种存储
		m_sParams[index] = new String(stringParameter);
	}

	/**
	 * Uses the same record layout as SetParameterValue, but the second byte is a CompareType code.
	 * Both methods write the same slot, so the later call replaces the earlier one.
	 */
	public void AddQueryCondition(int index, byte cmpType, String condition)
	{
		if( index > (m_paramCount-1) || index < 0 || condition == null) {
			return;
		}

		byte[] bytes = condition.getBytes();
		int len = bytes.length;
		byte[] stringParameter = new byte[len+4];

		int pos = 0;
		
		stringParameter[pos++]	= (byte)(index & 0xFF);
		stringParameter[pos++]	= (byte)(cmpType & 0xFF);
		stringParameter[pos++]	= (byte)((len & 0xFF00) >> 8);
		stringParameter[pos++]	= (byte)(len & 0xFF);

		System.arraycopy(bytes, 0, stringParameter, pos, len);

		m_sParams[index] = new String(stringParameter);
	}

	/**
	 * Returns null when no slot has been set. The count byte counts the slots that hold a record;
	 * unset slots and empty strings lower it.
	 */
	public String PackParameter()
	{
		int	length = 0;

		for (int i=0; i < m_paramCount; i++)
		{
			if( m_sParams[i] != null ) {
				//m_sParams[i]是一个String 可以返回其长度
				length	+= m_sParams[i].getBytes().length;
			}
		}

		// Example: count 2 with only slot 0 set to "ab" gives a length of 6, a 7-byte buffer, and
		// 1 in the count byte.
		if( length != 0 )
		{
			byte[] parameter = new byte[length+1];

			int curPos = 1;
			// Starts at the slot count and drops by one for each skipped slot, so it ends as the
			// number of records copied.
			int parameterNum = m_paramCount;

			for (int i=0; i < m_paramCount; i++)
			{
				int len = 0;

				if (m_sParams[i]==null)
				{
					parameterNum--;
					continue;
				}
				
				byte[] record = m_sParams[i].getBytes();
				len = record.length;

				if( len == 0 )
				{
					//参数个数减1
					parameterNum--;
					continue;
				}
				System.arraycopy(record, 0, parameter, curPos, len);
				curPos += len;
			}

			//首字节存放参数个数
			parameter[0] = (byte)(parameterNum&0xFF);

			return new String(parameter);
		}

		return null;
	}

/**
 * Returns the field at 0-based position _Number_pos in src when split on c_char. For example,
 * "3:5:7" at position 1 moves start to the ':' at 1 and end to 3, and yields "5". Returns null
 * when there are too few fields, and "" for an empty field.
 */
private String getValue(String src,int _Number_pos,char c_char)
	{
		int ini_pos = _Number_pos;
		int start=0;
		int end=src.indexOf(c_char,start+1);
		
		while(_Number_pos>0)
		{
			if(start==-1)
				return null;
			start=end;
			end=src.indexOf(c_char,start+1);
			_Number_pos--;
		}
				
		if(start==-1)
			return null;
		else
		{
			if(end==-1)
				end=src.length();
			
			// Every field after the first begins just past its separator, so start steps over it.
			// Field 0 begins at 0.
			if(ini_pos>0)
				start+=1;
			
			if(start==end)
				return "";
			else if(start>end)
				return null;			
		}
		try
		{
			char[] perChar = new char[end-start];		
			src.getChars(start, end, perChar, 0);
			
			return new String(perChar);
		}
		catch(IndexOutOfBoundsException exc)
		{
		}
		
		return null;		
	}
}
